/*
 * Toggles the player's lock state from a button and rebuilds the visible controls to match.
 * Locking swaps the menu button's image, hides the tap area and the back and extra-controls
 * buttons, disables the seek bar and rehides the controls after a delay of 500. Unlocking restores
 * the tap area, the extra-controls button and the seek bar, and returns to the normal hide
 * schedule.
 */
package unnamed;

import android.view.View;

import com.ralvoza.equalizervideoplayer.R;
import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class LockClickListener implements View.OnClickListener 
{
	final VideoPlayerActivity activity;

	public LockClickListener(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v)
	{		
		// The flag is flipped before it is read below, so the branch taken describes the new
		// state, not the old one.
		VideoPlayerActivity.setLocked(activity, !VideoPlayerActivity.isLocked(activity));
		
		activity.cancelHideControls();
		
		if (VideoPlayerActivity.isLocked(activity))//Muda o modo de exibição dos controles
		{
			VideoPlayerActivity.getMenuButton(activity).setImageResource(R.drawable.inverted_16);//Seta a imagem do botão
			
			activity.tapArea.setVisibility(View.GONE);
			VideoPlayerActivity.getBackButton(activity).setVisibility(View.GONE);
			VideoPlayerActivity.getExtraControlsButton(activity).setVisibility(View.GONE);
			// Indents the title by 5 dp while locked; unlocking sets the padding back to 0.
			VideoPlayerActivity.getTitleText(activity).setPadding(DensityUtils.dpToPx(activity, 5.0F), 0, 0, 0);
			VideoPlayerActivity.getSeekBar(activity).setEnabled(false);	//Desabilita SeekBar
			
			VideoPlayerActivity.setControlModeOf(activity, 1);
			
			// faster delay
			activity.scheduleHideControlsAfter(500);
		}
		else
		{
			VideoPlayerActivity.applyLayoutModeOf(activity, 1);
			
			activity.tapArea.setVisibility(View.VISIBLE);
			VideoPlayerActivity.getExtraControlsButton(activity).setVisibility(View.VISIBLE);
			VideoPlayerActivity.getTitleText(activity).setPadding(0, 0, 0, 0);
			VideoPlayerActivity.getSeekBar(activity).setEnabled(true);
			
			VideoPlayerActivity.getMenuButton(activity).setImageResource(R.drawable.ic_lock_locked);//Seta a imagem do botão
			
			activity.scheduleHideControls();
		}
	}

}
