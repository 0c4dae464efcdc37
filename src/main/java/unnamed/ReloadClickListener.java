/*
 * Reloads the current video from its own URI and seeks back to the position read just before. The
 * controls' auto-hide is paused meanwhile, and a visible ad container is hidden afterwards.
 */
package unnamed;

import android.view.View;

import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class ReloadClickListener implements View.OnClickListener 
{
	final VideoPlayerActivity activity;

	public ReloadClickListener(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v) 
	{
		activity.cancelHideControls();
		
		VideoPlayerActivity.activityAlive = !VideoPlayerActivity.activityAlive;
		
		// Scale mode 1 is reset to 0 before the reload; other modes are kept.
		if (VideoPlayerActivity.getScaleMode(activity) == 1)
			VideoPlayerActivity.setScaleModeValue(activity, 0);
		
		// The position is read before setVideoURI so that seekTo can return to it.
		int position = VideoPlayerActivity.getVideoView(activity).getCurrentPosition();
		
		// Reload the current video and return to the same position
		VideoPlayerActivity.getVideoView(activity).setVideoURI(VideoPlayerActivity.getVideoView(activity).getVideoURI());
		VideoPlayerActivity.getVideoView(activity).seekTo(position);
		
		activity.scheduleHideControls();
		
		if (activity.adContainer != null && activity.adContainer.getVisibility() == View.VISIBLE)
			activity.adContainer.setVisibility(View.GONE);
	}
	
}
