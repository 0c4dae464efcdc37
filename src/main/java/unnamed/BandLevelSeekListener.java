package unnamed;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.ralvoza.equalizervideoplayer.R;
import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

/**
 * One instance per equalizer band; band is passed unchanged to setBandLevel.
 */
public class BandLevelSeekListener implements OnSeekBarChangeListener
{
  final VideoPlayerActivity activity;
  final int band;
  
  public BandLevelSeekListener(VideoPlayerActivity activity, int band)
  {
    this.activity = activity;
    this.band = band;
  }

  @Override
  public void onProgressChanged(SeekBar seek, int progress, boolean fromUser)
  {
    if(VideoPlayerActivity.getVideoView(activity) != null)
    {
      // Progress is an offset above get_minEQLevel(): a minimum of -1500 with progress 1500 gives
      // 0, and progress 0 gives the minimum.
      VideoPlayerActivity.getVideoView(activity).setBandLevel(band, VideoPlayerActivity.getVideoView(activity).get_minEQLevel() + progress);
    }

    // While loadingPreset is false, any band change switches the preset label to custom.
    if(!activity.loadingPreset)
    {
      VideoPlayerActivity.getPresetText(activity).setText(R.string.custom_preset);
      VideoPlayerActivity.currentPresetName = activity.getResources().getString(R.string.custom_preset);

      activity.customPreset = true;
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
