/*
 * Toggles the player's video view between playing and paused, keeping the button icon and the
 * shared paused flag in step. Resuming restarts the auto-hide timer and hides a visible ad
 * container. Pausing leaves the controls up and shows the container once an ad has loaded.
 */
package unnamed;

import android.view.View;

import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;
import com.ralvoza.equalizerplayer.R;

public class PlayPauseClickListener implements View.OnClickListener {
	
	final VideoPlayerActivity activity;

	public PlayPauseClickListener(VideoPlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cancelHideControls();
		if (VideoPlayerActivity.paused) {
			VideoPlayerActivity.getVideoView(activity).start();
			VideoPlayerActivity.getPlayPauseButton(activity).setImageResource(R.drawable.orange_pause);
			activity.scheduleHideControls();
			// Resuming playback hides an ad container that is showing.
			if (activity.adContainer != null && activity.adContainer.getVisibility() == View.VISIBLE)
				activity.adContainer.setVisibility(View.GONE);
		} else {
			VideoPlayerActivity.getVideoView(activity).pause();
			VideoPlayerActivity.getPlayPauseButton(activity).setImageResource(R.drawable.orange_play);
			// The container is shown only once an ad has loaded into it.
			if (activity.adContainer != null && VideoPlayerActivity.isAdShown(activity))
				activity.adContainer.setVisibility(View.VISIBLE);
		}
		// Flipped after both branches so the test above sees the state from before this click.
		VideoPlayerActivity.paused = !VideoPlayerActivity.paused;
	}
	}
