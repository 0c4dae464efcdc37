package unnamed;

import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener 
{
	final VideoPlayerActivity activity;

	public PlayerGestureListener(final VideoPlayerActivity activity) 
	{
		this.activity = activity;
	}
	
	/**
	 * The drag is measured from its start (e1), not from the previous event, so each value passed
	 * on is the total since the finger went down.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
	{
		if (!VideoPlayerActivity.isLocked(activity))
		{
			//Controle de Volume/Brilho/Seek
			float initialX = e1.getX();
			float initialY = e1.getY();
			int currentX = (int)e2.getX();
			int currentY = (int)e2.getY();

			Display display = activity.getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			
			// -1 means no gesture is chosen yet. The first scroll that moves more than 80 px on
			// one axis and less than 40 px on the other picks one. Smaller drags stay at -1 and
			// are checked again on the next scroll.
			if (VideoPlayerActivity.getGestureMode(activity) == -1)	//Define tipo de gesto utilizado
			{
				// Vertical drags on the right half pick mode 0 and on the left half mode 1.
				// Horizontal drags anywhere pick mode 2. The thresholds are raw pixels.
				if (initialX > width / 2 && Math.abs(initialY - currentY) > 80	//Identifica gesto de volume
						&& Math.abs(initialX - currentX) < 40)
					VideoPlayerActivity.setGestureMode(activity, 0);
				else if (initialX < width / 2 && Math.abs(initialY - currentY) > 80	//Identifica gesto de brilho
						&& Math.abs(initialX - currentX) < 40)
					VideoPlayerActivity.setGestureMode(activity, 1);
				else if (Math.abs(initialX - currentX) > 80		//Identifica gesto de seek
						&& Math.abs(initialY - currentY) < 40)
				{
					VideoPlayerActivity.setGestureMode(activity, 2);
					// The position at the start of the seek is recorded here, once, when the seek
					// gesture is chosen.
					VideoPlayerActivity.setSeekStartPosition(activity, VideoPlayerActivity.getVideoView(activity).getCurrentPosition());
				}
			}
			else if (VideoPlayerActivity.getGestureMode(activity) == 0)	//Gesto de volume identificado
			{
				// Upward is positive because Y grows downward. Dragging up half the height on a
				// 1920 px screen gives 960 * 2 / 1920 = 1.0.
				float mSteps = (initialY - currentY) * 2.0f / height;
				
				VideoPlayerActivity.adjustVolumeOf(activity, mSteps);	//Ajusta o volume
				
				VideoPlayerActivity.setGestureMode(activity, 0);
			}
			else if (VideoPlayerActivity.getGestureMode(activity) == 1)	//Gesto de brilho identificado
			{
				float mSteps = (initialY - currentY) * 2.0f / height;
				
				VideoPlayerActivity.adjustBrightnessOf(activity, mSteps);	//Ajusta o brilho
			}
			else if (VideoPlayerActivity.getGestureMode(activity) == 2)	//Gesto de seek identificado
			{
				// Pauses on the first seek scroll and records that the video was playing. Later
				// scrolls find it paused and skip this.
				if (VideoPlayerActivity.getVideoView(activity).isPlaying())	//Verifica se o vídeo está em reprodução
				{
					VideoPlayerActivity.getVideoView(activity).pause();	//Pausa o vídeo durante o seek
					VideoPlayerActivity.setWasPlaying(activity, true);
				}
				
				// The offset is a fraction of the screen width: 540 px to the right on a 1080 px
				// screen gives 0.5. Dragging left is negative.
				activity.seekBy((currentX - initialX) / width);
			}
		}
		
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
	
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		// A tap hides the equalizer if it is open. Otherwise it shows the hidden controls, or
		// hides the visible ones.
		if (VideoPlayerActivity.getEqPanel(activity).getVisibility() == View.VISIBLE)	//Verifica se o equalizador está sendo exibido
		{
			VideoPlayerActivity.getEqPanel(activity).setVisibility(View.GONE);	//Esconde o equalizador
			
			if (VideoPlayerActivity.getOptionsPopup(activity) != null && VideoPlayerActivity.getOptionsPopup(activity).isShowing())
    			VideoPlayerActivity.getOptionsPopup(activity).dismiss();
			
			VideoPlayerActivity.setEqVisible(activity, false);
		}
		else if (!VideoPlayerActivity.isControlsVisible(activity))	//Mostra os controles caso eles não estejam sendo exibidos
		{
			activity.cancelHideControls();
			
			if (VideoPlayerActivity.isLocked(activity))//Muda o modo de exibição dos controles
			{
				if (VideoPlayerActivity.getMenuButton(activity).getVisibility() == View.VISIBLE)	//Verifica se o botão de menu está sendo exibido
					VideoPlayerActivity.setControlModeOf(activity, 3);
				else
				{
					// With the menu button hidden, layout 3 is shown and the auto-hide is
					// scheduled.
					VideoPlayerActivity.applyLayoutModeOf(activity, 3);
					activity.scheduleHideControls();
				}
			}
			else
			{
				VideoPlayerActivity.applyLayoutModeOf(activity, 0);
				
				// While paused, the controls stay up with no auto-hide.
				if (!VideoPlayerActivity.paused)
					activity.scheduleHideControls();
			}
		}
		else	//Esconde os controles caso eles estejam sendo exibidos
		{
			activity.cancelHideControls();

			VideoPlayerActivity.setControlModeOf(activity, 0);
		}
		
		// Returning true consumes the tap.
		return true;
	}
}
