/*
 * Sends the pan seek bar's progress to the video view as the new pan, keeping the view's current
 * volume, then restarts the 8-second hide timer.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class PanSeekListener implements OnSeekBarChangeListener 
{
  final VideoPlayerActivity activity;
  
  public PanSeekListener(VideoPlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(SeekBar seek, int progress, boolean fromUser)
  {
    // With no video view the pan change is dropped, but the hide timer is still restarted.
    if(VideoPlayerActivity.getVideoView(activity) != null)
      VideoPlayerActivity.getVideoView(activity).setPanAndVolume(progress, VideoPlayerActivity.getVideoView(activity).getVolume());

    activity.cancelHideControls();
    activity.scheduleHideControlsAfter(8000);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seek)
  {}

  @Override
  public void onStopTrackingTouch(SeekBar seek)
  {
    // Releasing the bar schedules the hide again without cancelling first.
    activity.scheduleHideControlsAfter(8000);
  }
}
