/*
 * Steps playback back to the previous entry of the shared video list and loads that file into the
 * player's video view. Below index 0 it wraps to the last entry. With no list, it shows a toast
 * instead.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.ralvoza.equalizervideoplayer.VideoLibraryActivity;
import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class PreviousVideoClickListener implements View.OnClickListener{

	final VideoPlayerActivity activity;

	public PreviousVideoClickListener(VideoPlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The hide timer is held off during the switch and restarted at the end on both branches.
		activity.cancelHideControls();
		if (VideoLibraryActivity.videos != null)
        {
			// Example: from index 0 with 4 videos, -1 wraps to index 3.
			VideoLibraryActivity.playingIndex = VideoLibraryActivity.playingIndex - 1;
            if (VideoLibraryActivity.playingIndex < 0)
            	VideoLibraryActivity.playingIndex = VideoLibraryActivity.videos.size() - 1;
            VideoPlayerActivity.activityAlive = true;
            VideoPlayerActivity.getVideoView(activity).setVideoPath(VideoLibraryActivity.videos.get(VideoLibraryActivity.playingIndex).getPath());
            // Switching videos clears scale mode 1 back to 0.
            if (VideoPlayerActivity.getScaleMode(activity) == 1)
            	VideoPlayerActivity.setScaleModeValue(activity,0);
        } else
        {
            // Shown only when no video list exists.
            Toast.makeText(activity, "No pre video to play", Toast.LENGTH_SHORT).show();
        }
		activity.scheduleHideControls();
	}


}
