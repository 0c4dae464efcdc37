/*
 * Seek-bar listener for one equalizer band. While the sliding panel is expanded and the service's
 * audio effect is ready, each progress change sets the band level, clears the selected preset and
 * may vibrate. The level sent is the service's minimum band level plus progress, so progress 0
 * yields the minimum. Remote failures are printed and otherwise ignored.
 */
package unnamed;

import android.os.RemoteException;
import android.widget.SeekBar;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.R;

public class EqualizerBandSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EqualizerPlayer player;
    /**
     * Index of the band, passed to setBandLevel and used to index the player's shared band-level
     * array.
     */
    final int band;

    public EqualizerBandSeekListener(EqualizerPlayer player, int band) {
        this.player = player;
        this.band = band;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            if (EqualizerPlayer.getSlidingPanel(player).isExpanded()) {
                if (EqualizerPlayer.getSlidingPanel(player).isExpanded() && EqualizerPlayer.getPlaybackService(player) != null
                        && EqualizerPlayer.getPlaybackService(player).isAudioEffectReady()) {
                    EqualizerPlayer.getPlaybackService(player).setBandLevel(band,
                            EqualizerPlayer.getPlaybackService(player).getMinBandLevel() + progress);
                    // a moved band ends the quick preset, and its mark with it
                    EqualizerPlayer.setSelectedPreset(player, (short) 0);
                    EqualizerPlayer.updatePresetIndicator(player, EqualizerPlayer.getSelectedPreset(player));
                    if (EqualizerPlayer.isVibrationEnabled(player)) {
                        // Progress is grouped into steps of 300, e.g. progress 650 gives step 2. A
                        // vibration fires only when the step differs from the stored one, and the
                        // stored step is then updated.
                        int v = progress / 300;
                        if (EqualizerPlayer.getBandLevels(player)[band] != v) {
                            EqualizerPlayer.getVibrator(player).vibrate(new long[]{0L, 20L}, -1);
                            EqualizerPlayer.getBandLevels(player)[band] = v;
                        }
                    }

                    // Only when repeatEnabled is false does the preset button show the custom name
                    // and presets become editable.
                    if (!player.repeatEnabled) {
                        EqualizerPlayer.getPresetsButton(player).setText(R.string.custom_preset_name);
                        EqualizerPlayer.defaultTitle = player.getResources().getString(R.string.custom_preset_name);
                        player.presetEditable = true;
                    }
                }
            }
        }catch (RemoteException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
