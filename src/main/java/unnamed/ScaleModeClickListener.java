/*
 * Cycles the video scale mode through 0, 1, 2, 3 and back to 0 on each click, applying the new
 * mode through the activity and showing a short toast that names it. A toast from an earlier click
 * is cancelled first so toasts do not queue up. The controls' hide timer is restarted afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.ralvoza.equalizervideoplayer.R;
import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class ScaleModeClickListener implements View.OnClickListener 
{
	final VideoPlayerActivity activity;

	public ScaleModeClickListener(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v) 
	{		
		// The activity keeps a single toast reference; clearing it here means each case stores a
		// fresh toast.
		if (VideoPlayerActivity.getToast(activity) != null)
		{
			VideoPlayerActivity.getToast(activity).cancel();
			VideoPlayerActivity.setToast(activity, null);	
		}
		
		// A mode outside 0 to 3 matches no case: nothing changes and no toast is shown, but the
		// hide timer still restarts.
		switch (VideoPlayerActivity.getScaleMode(activity))
		{
		case 0:
			
			VideoPlayerActivity.setScaleModeOf(activity, 1);
			
			VideoPlayerActivity.setToast(activity, Toast.makeText(activity, activity.getString(R.string.aspect_original), Toast.LENGTH_SHORT));
			VideoPlayerActivity.getToast(activity).show();	//Exibe um Toast
			
			break;
			
		case 1:
			
			VideoPlayerActivity.setScaleModeOf(activity, 2);
			
			VideoPlayerActivity.setToast(activity, Toast.makeText(activity, activity.getString(R.string.aspect_scale), Toast.LENGTH_SHORT));
			VideoPlayerActivity.getToast(activity).show();	//Exibe um Toast
			
			break;
			
		case 2:
			
			VideoPlayerActivity.setScaleModeOf(activity, 3);
			
			VideoPlayerActivity.setToast(activity, Toast.makeText(activity, activity.getString(R.string.aspect_ar_normal), Toast.LENGTH_SHORT));
			VideoPlayerActivity.getToast(activity).show();	//Exibe um Toast
			break;
			
		case 3:
			
			VideoPlayerActivity.setScaleModeOf(activity, 0);
			
			VideoPlayerActivity.setToast(activity, Toast.makeText(activity, activity.getString(R.string.aspect_fit), Toast.LENGTH_SHORT));
			VideoPlayerActivity.getToast(activity).show();	//Exibe um Toast
			break;
			
		}
		
		// Cancelling before scheduling restarts the delay from this click.
		activity.cancelHideControls();
		activity.scheduleHideControls();
	}

}
