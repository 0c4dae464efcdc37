/*
 * Advances playback to the next entry of the shared video list and loads that file into the
 * player's video view. Past the last entry it wraps to index 0. With no list, it shows a toast
 * instead.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.ralvoza.equalizervideoplayer.VideoLibraryActivity;
import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class NextVideoClickListener implements View.OnClickListener{

	final VideoPlayerActivity activity;
	
	public NextVideoClickListener(VideoPlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Cancelled first so the controls stay up during the switch; both branches reschedule the
		// hide at the end.
		activity.cancelHideControls();
		if (VideoLibraryActivity.videos != null)
        {
			// Example: with 3 videos and playingIndex 2, the index becomes 3, which wraps to 0.
			VideoLibraryActivity.playingIndex = VideoLibraryActivity.playingIndex + 1;
            if (VideoLibraryActivity.playingIndex >= VideoLibraryActivity.videos.size())
            	VideoLibraryActivity.playingIndex = 0;
            VideoPlayerActivity.activityAlive = true;
            VideoPlayerActivity.getVideoView(activity).setVideoPath(VideoLibraryActivity.videos.get(VideoLibraryActivity.playingIndex).getPath());
            // A new video starts with scale mode 1 reset to 0.
            if (VideoPlayerActivity.getScaleMode(activity) == 1)
            	VideoPlayerActivity.setScaleModeValue(activity,0);
        } else
        {
            // Shown only when no video list exists.
            Toast.makeText(activity, "No next video to play", Toast.LENGTH_SHORT).show();
        }
		activity.scheduleHideControls();
	}

}
