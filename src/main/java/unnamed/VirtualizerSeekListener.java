/*
 * Sends each virtualizer level change to the video view multiplied by 10, shows the raw level as a
 * percentage label, and restarts the 8-second hide timer.
 */
package unnamed;

import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class VirtualizerSeekListener implements LevelListener 
{
  final VideoPlayerActivity activity;
  
  public VirtualizerSeekListener(VideoPlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onLevelChanged(int progress)
  {
    if(VideoPlayerActivity.getVideoView(activity) != null)
    {
      // Example: level 30 sets a virtualizer strength of 300 and the label reads 30%.
      VideoPlayerActivity.getVideoView(activity).setVirtualizerLevel(progress * 10);

      VideoPlayerActivity.getVirtualizerValueText(activity).setText(String.valueOf(progress) + "%");
    }

    activity.cancelHideControls();
    activity.scheduleHideControlsAfter(8000);
  }
}
