/*
 * Sends each bass level change to the video view multiplied by 10, shows the raw level as a
 * percentage label, and restarts the 8-second timer that hides the controls.
 */
package unnamed;

import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class BassSeekListener implements LevelListener
{
  final VideoPlayerActivity activity;
  
  public BassSeekListener(VideoPlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onLevelChanged(int progress)
  {
    if(VideoPlayerActivity.getVideoView(activity) != null)
    {
      // Example: level 50 sets a bass strength of 500 while the label reads 50%. With no video
      // view, neither the strength nor the label changes.
      VideoPlayerActivity.getVideoView(activity).setBassLevel(progress * 10);

      VideoPlayerActivity.getBassValueText(activity).setText(String.valueOf(progress) + "%");
    }

    activity.cancelHideControls();
    activity.scheduleHideControlsAfter(8000);
  }
}
