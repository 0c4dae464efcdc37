/*
 * Sends the volume slider's progress to the video view together with the view's current pan. It
 * restarts the 8-second hide timer on each change and schedules the hide again when the drag ends.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class VolumeSliderListener implements OnSeekBarChangeListener
{
  final VideoPlayerActivity activity;
  
  public VolumeSliderListener(VideoPlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(SeekBar seek, int progress, boolean fromUser)
  {
    if(VideoPlayerActivity.getVideoView(activity) != null)
    {
      // Progress 0 is skipped, so the view keeps its last nonzero volume when the slider reaches
      // the bottom.
      if(progress != 0)
        VideoPlayerActivity.getVideoView(activity).setPanAndVolume(VideoPlayerActivity.getVideoView(activity).getPan(), progress);
    }

    activity.cancelHideControls();
    activity.scheduleHideControlsAfter(8000);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seek)
  {}

  @Override
  public void onStopTrackingTouch(SeekBar seek)
  {
    activity.scheduleHideControlsAfter(8000);
  }
}
