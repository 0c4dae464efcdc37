/*
 * Seek-bar listener that sends its progress to the service as the effect strength while the
 * sliding panel is expanded and the audio effect is ready. It can also vibrate each time the
 * progress enters a new step. Remote failures are printed.
 */
package unnamed;

import android.os.RemoteException;
import android.widget.SeekBar;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

public class SeekBarStrengthListener implements SeekBar.OnSeekBarChangeListener {
    final EqualizerPlayer player;

    public SeekBarStrengthListener(EqualizerPlayer player){
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            if (EqualizerPlayer.getSlidingPanel(player).isExpanded()) {
                if (EqualizerPlayer.getPlaybackService(player) != null && EqualizerPlayer.getPlaybackService(player).isAudioEffectReady()) {
                    EqualizerPlayer.getPlaybackService(player).setEffectStrength(progress);
                    if(EqualizerPlayer.isVibrationEnabled(player)) {
                        // Steps are 100 wide, e.g. progress 999 gives 9 and 1000 gives 10. The
                        // last step is kept in the player's virtualizer level, so one vibration
                        // fires per step change.
                        int v = progress / (1000 / 10);
                        if (EqualizerPlayer.getVirtualizerLevel(player) != v) {
                            EqualizerPlayer.getVibrator(player).vibrate(new long[]{0L, 20L}, -1);
                            EqualizerPlayer.setVirtualizerLevel(player, v);
                        }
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
