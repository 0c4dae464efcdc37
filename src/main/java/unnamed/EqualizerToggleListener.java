/*
 * Flips the playback service's enabled state on click and brings the equalizer screen in line with
 * it. The sliders, band sliders and presets button are enabled or disabled together, the preset
 * indicator shows the service's preset or 0, and the bass icon switches image. The vibration runs
 * before the service check, so it fires even when no service is bound and nothing else changes.
 */
package unnamed;

import android.graphics.Color;
import android.os.RemoteException;
import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.MediaPlaybackService;
import com.ralvoza.equalizerplayer.R;

public class EqualizerToggleListener implements View.OnClickListener {
	final EqualizerPlayer player;
	
	public EqualizerToggleListener(EqualizerPlayer player) {
		this.player = player;	
    }

	@Override
	public void onClick(View v) {
		boolean isChecked;
		if (EqualizerPlayer.isVibrationEnabled(player)) {
			EqualizerPlayer.getVibrator(player).vibrate(new long[]{0L, 20L}, -1);
		}
				try {
					
					if (null != EqualizerPlayer.getPlaybackService(player)) {
						// The new state is the opposite of what the service reports, so each click
						// toggles it.
						isChecked = !EqualizerPlayer.getPlaybackService(player).isEnabled();
						// applyEnabled is called before setEnabled, with the STATE_FLAGS value,
						// and both calls get the same new state.
						EqualizerPlayer.getPlaybackService(player).applyEnabled(isChecked, MediaPlaybackService.STATE_FLAGS);
						EqualizerPlayer.getPlaybackService(player).setEnabled(isChecked);
						if (isChecked) {
							EqualizerPlayer.getBassSeekBar(player).setEnabled(true);
							EqualizerPlayer.getPreampSliderView(player).setEnabled(true);
							EqualizerPlayer.getBassSlider(player).setEnabled(true);
							EqualizerPlayer.getVirtualizerSlider(player).setEnabled(true);

							EqualizerPlayer.getBandSlider1(player).setEnabled(true);
							EqualizerPlayer.getBandSlider2(player).setEnabled(true);
							EqualizerPlayer.getBandSlider3(player).setEnabled(true);
							EqualizerPlayer.getBandSlider4(player).setEnabled(true);
							EqualizerPlayer.getBandSlider5(player).setEnabled(true);

							EqualizerPlayer.getPresetsButton(player).setTextColor(Color
									.rgb(0, 162, 232));
							EqualizerPlayer.getPresetsButton(player).setEnabled(true);	
							// The indicator is restored from the service's stored preset index,
							// not from the screen's selected preset.
							short preset = (short) EqualizerPlayer.getPlaybackService(player).getPresetIndex();

							EqualizerPlayer.updatePresetIndicator(player, preset);

							EqualizerPlayer.getBassIcon(player).setImageResource(
									R.drawable.equalizer_bass_enabled);
						} else {
							EqualizerPlayer.getBassSeekBar(player).setEnabled(false);
							EqualizerPlayer.getPreampSliderView(player).setEnabled(false);
							EqualizerPlayer.getBassSlider(player).setEnabled(false);
							EqualizerPlayer.getVirtualizerSlider(player).setEnabled(false);
							
							EqualizerPlayer.getBandSlider1(player).setEnabled(false);
							EqualizerPlayer.getBandSlider2(player).setEnabled(false);
							EqualizerPlayer.getBandSlider3(player).setEnabled(false);
							EqualizerPlayer.getBandSlider4(player).setEnabled(false);
							EqualizerPlayer.getBandSlider5(player).setEnabled(false);

							EqualizerPlayer.getPresetsButton(player).setTextColor(Color
									.rgb(100, 100, 100));
							EqualizerPlayer.getPresetsButton(player).setEnabled(false);
							
							// While the equalizer is off, the indicator is reset to 0, the same
							// value the preset listeners fall back to when a selected preset is
							// clicked again.
							EqualizerPlayer.updatePresetIndicator(player, (short) 0);
							
							EqualizerPlayer.getBassIcon(player).setImageResource(
									R.drawable.equalizer_bass);

						}
					}
				} catch (RemoteException e1) {
					e1.printStackTrace();
				}

			}
}
