/*
 * Switches the video view's sound effects on or off on a click, and enables or disables the audio
 * controls to match. The state before the click comes from the view. With no view it counts as
 * off, so a click then enables the controls although no effect changes. Enabling turns on the pan
 * bar, the bass and virtualizer arcs, the volume slider, five EQ bands, and the reverb and preset
 * labels. Disabling turns the same controls off. The hide timer is cancelled first and set again
 * for 8 seconds at the end.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.ralvoza.equalizervideoplayer.R;
import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class EffectToggleListener implements OnClickListener 
{
  final VideoPlayerActivity activity;
  
  public EffectToggleListener(VideoPlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    activity.cancelHideControls();

    // enabled is the state before the click; both branches below apply its negation.
    boolean enabled = VideoPlayerActivity.getVideoView(activity) != null && VideoPlayerActivity.getVideoView(activity).get_effect_on();

    if(VideoPlayerActivity.getVideoView(activity) != null)
    {
      // The audio effect and the view's stored flag are flipped together, so the next click reads
      // the new state from get_effect_on.
      VideoPlayerActivity.getVideoView(activity).setSoundEffectEnabled(!enabled);
      VideoPlayerActivity.getVideoView(activity).setEffect_on(!enabled);
    }

    if(!enabled)
    {
      VideoPlayerActivity.getEffectToggleButton(activity).setImageResource(R.drawable.effect_on);

      VideoPlayerActivity.getPanSeekBar(activity).setEnabled(true);

      VideoPlayerActivity.getBassArc(activity).setEnable(true);
      VideoPlayerActivity.getVirtualizerArc(activity).setEnable(true);

      // setEnable runs before this line, so isEnabled already reports the new state and the
      // pointer image follows it: arc_pointer when on, blank_pointer when off.
      VideoPlayerActivity.getBassArc(activity).setImageResources(R.drawable.arc, VideoPlayerActivity.getBassArc(activity).isEnabled()? R.drawable.arc_pointer : R.drawable.blank_pointer);
      VideoPlayerActivity.getVirtualizerArc(activity).setImageResources(R.drawable.arc, VideoPlayerActivity.getVirtualizerArc(activity).isEnabled()? R.drawable.arc_pointer : R.drawable.blank_pointer);

      activity.volumeSlider.setEnabled(true);

      activity.eqBand1.setEnabled(true);
      activity.eqBand2.setEnabled(true);
      activity.eqBand3.setEnabled(true);
      activity.eqBand4.setEnabled(true);
      activity.eqBand5.setEnabled(true);

      VideoPlayerActivity.getReverbText(activity).setEnabled(true);
      VideoPlayerActivity.getPresetText(activity).setEnabled(true);
    }
    else
    {
      // Disabling only changes each control's enabled state; seek bar progress and label text keep
      // their values for when effects are turned back on.
      VideoPlayerActivity.getEffectToggleButton(activity).setImageResource(R.drawable.effect_off);

      VideoPlayerActivity.getReverbText(activity).setEnabled(false);
      VideoPlayerActivity.getPresetText(activity).setEnabled(false);

      VideoPlayerActivity.getPanSeekBar(activity).setEnabled(false);

      VideoPlayerActivity.getBassArc(activity).setEnable(false);
      VideoPlayerActivity.getVirtualizerArc(activity).setEnable(false);

      VideoPlayerActivity.getBassArc(activity).setImageResources(R.drawable.arc, VideoPlayerActivity.getBassArc(activity).isEnabled()? R.drawable.arc_pointer : R.drawable.blank_pointer);
      VideoPlayerActivity.getVirtualizerArc(activity).setImageResources(R.drawable.arc, VideoPlayerActivity.getVirtualizerArc(activity).isEnabled()? R.drawable.arc_pointer : R.drawable.blank_pointer);

      activity.volumeSlider.setEnabled(false);

      activity.eqBand1.setEnabled(false);
      activity.eqBand2.setEnabled(false);
      activity.eqBand3.setEnabled(false);
      activity.eqBand4.setEnabled(false);
      activity.eqBand5.setEnabled(false);
    }

    activity.scheduleHideControlsAfter(8000);
  }
}
