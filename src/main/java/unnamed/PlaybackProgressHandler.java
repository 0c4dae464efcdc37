/*
 * Drives the position display. Message 0 copies the current playback position to the seek bar and
 * the subtitle text, then posts itself again after 100 ms, so once started it repeats every tenth
 * of a second; nothing in this class stops that loop. Message 1 sets control mode 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class PlaybackProgressHandler extends Handler
{
  final VideoPlayerActivity activity;
  
  public PlaybackProgressHandler(VideoPlayerActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    switch(msg.what)
    {
      case 0:
        final int videoPosition = VideoPlayerActivity.getVideoView(activity).getCurrentPosition();
        VideoPlayerActivity.getSeekBar(activity).setProgress(videoPosition);
        // Secondary progress is reset to 0 on every tick.
        VideoPlayerActivity.getSeekBar(activity).setSecondaryProgress(0);

        int hours = 0, minutes = 0, seconds = 0;
        seconds = videoPosition / 1000;
        minutes = seconds / 60;
        hours = minutes / 60;

        seconds %= 60;
        minutes %= 60;

        // Same split as the duration text: 59,999 ms gives 59 s and 0 min, shown as 00:59.
        if(hours > 0)
          VideoPlayerActivity.getSubtitleText(activity).setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        else
          VideoPlayerActivity.getSubtitleText(activity).setText(String.format("%02d:%02d", minutes, seconds));

        sendEmptyMessageDelayed(0, 100L);

        break;

      case 1:
        VideoPlayerActivity.setControlModeOf(activity, 0);
        break;

      default:
        break;
    }

    super.handleMessage(msg);
  }
}
