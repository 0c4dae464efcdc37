/*
 * Runs when the media is ready. It sets the seek bar range to the duration, shows the duration as
 * text, starts playback and marks it unpaused, then sends message 0 to the activity's handler to
 * begin position updates.
 */
package unnamed;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.view.View;

import com.ralvoza.equalizervideoplayer.R;
import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class PlaybackPreparedListener implements OnPreparedListener
{
  final VideoPlayerActivity activity;
  
  public PlaybackPreparedListener(VideoPlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPrepared(MediaPlayer player) 
  {
    if(VideoPlayerActivity.isControlsVisible(activity))
    {
      activity.cancelHideControls();

      if(VideoPlayerActivity.isLocked(activity))
        if(VideoPlayerActivity.getMenuButton(activity).getVisibility() == View.VISIBLE)
          VideoPlayerActivity.setControlModeOf(activity, 3);
    }

    int videoDuration = VideoPlayerActivity.getVideoView(activity).getDuration();
    // Seek bar units are milliseconds, so its max is the duration and positions can be set as
    // progress directly.
    VideoPlayerActivity.getSeekBar(activity).setMax(videoDuration);

    int hours = 0, minutes = 0, seconds = 0;
    // Example: 3,725,000 ms gives 3725 s, 62 min and 1 h, then 5 s and 2 min after the modulo,
    // shown as 01:02:05. Under an hour, only mm:ss is shown.
    seconds = videoDuration / 1000;
    minutes = seconds / 60;
    hours = minutes / 60;

    seconds %= 60;
    minutes %= 60;

    if(hours > 0)
      VideoPlayerActivity.getTimeText(activity).setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
    else
      VideoPlayerActivity.getTimeText(activity).setText(String.format("%02d:%02d", minutes, seconds));

    VideoPlayerActivity.getVideoView(activity).start();
    VideoPlayerActivity.paused = false;

    VideoPlayerActivity.getPlayPauseButton(activity).setImageResource(R.drawable.button_pause);

    activity.scheduleHideControls();

    activity.handler.sendEmptyMessage(0);
  }
}
