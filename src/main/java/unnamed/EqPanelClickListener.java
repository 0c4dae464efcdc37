/*
 * Opens the equalizer panel from a button. The controls' auto-hide timer is cancelled while the
 * panel is shown and the control mode is set to 1 and then 3, and is rearmed with a delay of 8000
 * afterwards.
 */
package unnamed;

import android.view.View;

import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class EqPanelClickListener implements View.OnClickListener 
{
	final VideoPlayerActivity activity;

	public EqPanelClickListener(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v) 
	{
		// Cancel scheduleHideControls
		activity.cancelHideControls();
		
		VideoPlayerActivity.showEqPanelOf(activity);	//Exibe painel do equalizador
		
		VideoPlayerActivity.setControlModeOf(activity, 1);
		VideoPlayerActivity.setControlModeOf(activity, 3);
		
		// Restore scheduleHideControls
		activity.scheduleHideControlsAfter(8000);
	}
	
}
