/*
 * Seek-bar listener that sends its progress to the service as the effect level while the sliding
 * panel is expanded and the audio effect is ready. It can also vibrate each time the progress
 * enters a new step. Remote failures are printed.
 */
package unnamed;

import android.os.RemoteException;
import android.widget.SeekBar;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

public class SeekBarLevelListener implements SeekBar.OnSeekBarChangeListener {
    final EqualizerPlayer player;

    public SeekBarLevelListener(EqualizerPlayer player){
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            if(EqualizerPlayer.getSlidingPanel(player).isExpanded()) {
                if (EqualizerPlayer.getPlaybackService(player) != null && EqualizerPlayer.getPlaybackService(player).isAudioEffectReady()) {
                    EqualizerPlayer.getPlaybackService(player).setEffectLevel(progress);
                    if(EqualizerPlayer.isVibrationEnabled(player)) {
                        // 1000 / 10 gives steps of 100, e.g. progress 345 gives step 3. The step
                        // is stored in the player's bass-boost level, so one vibration fires per
                        // step change.
                        int v = progress / (1000 / 10);
                        if (EqualizerPlayer.getBassBoostLevel(player) != v) {
                            EqualizerPlayer.getVibrator(player).vibrate(new long[]{0L, 20L}, -1);
                            EqualizerPlayer.setBassBoostLevel(player, v);
                        }
                    }
                }
            }
        } catch (RemoteException ex) {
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
