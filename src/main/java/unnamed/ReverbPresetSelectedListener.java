/*
 * Applies the reverb preset chosen in the dialog to the video view, puts the chosen name into the
 * reverb label, and restarts the 8-second hide timer. The activity is reached through the owning
 * click listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

class ReverbPresetSelectedListener implements android.content.DialogInterface.OnClickListener
{
  final ReverbPresetClickListener owner;
  final String[] items;

  ReverbPresetSelectedListener(ReverbPresetClickListener owner, String[] items)
  {
    this.owner = owner;
    this.items = items;
  }

  @Override
  public void onClick(DialogInterface dialog, int selection)
  {
    // Rows 0 to 6 map to the preset number of the same value. Any other row sets no reverb, but
    // its name is still shown. items must hold at least selection + 1 names.
    switch(selection)
    {
      case 0: VideoPlayerActivity.getVideoView(owner.activity).setReverb((short) 0); break;
      case 1: VideoPlayerActivity.getVideoView(owner.activity).setReverb((short) 1); break;
      case 2: VideoPlayerActivity.getVideoView(owner.activity).setReverb((short) 2); break;
      case 3: VideoPlayerActivity.getVideoView(owner.activity).setReverb((short) 3); break;
      case 4: VideoPlayerActivity.getVideoView(owner.activity).setReverb((short) 4); break;
      case 5: VideoPlayerActivity.getVideoView(owner.activity).setReverb((short) 5); break;
      case 6: VideoPlayerActivity.getVideoView(owner.activity).setReverb((short) 6); break;
    }

    VideoPlayerActivity.getReverbText(owner.activity).setText(items[selection]);

    owner.activity.cancelHideControls();
    owner.activity.scheduleHideControlsAfter(8000);
  }
}
