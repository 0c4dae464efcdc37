/*
 * Seek-bar listener for volume that acts only while the service's audio effect is ready. Each
 * progress change sets the volume on the service's volume channel, turns the effect off at zero
 * and back on when leaving zero, and may vibrate per step. The muted-by-volume flag remembers that
 * zero turned the effect off.
 */
package unnamed;

import android.os.RemoteException;
import android.widget.SeekBar;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.MediaPlaybackService;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EqualizerPlayer player;
    public VolumeSeekListener(EqualizerPlayer player){
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            if (EqualizerPlayer.getPlaybackService(player) != null && EqualizerPlayer.getPlaybackService(player).isAudioEffectReady()) {
                // turn the effect off while the volume is at zero
                if (progress == 0) {
                    EqualizerPlayer.getPlaybackService(player).setEffectEnabled(false, MediaPlaybackService.effectKey);
                    EqualizerPlayer.setMutedByVolume(player, true);
                }
                // The effect is re-enabled only when its switch is on and a zero volume did the
                // muting, so an effect whose switch is off stays off; e.g. moving from 0 to 5
                // re-enables it.
                if(EqualizerPlayer.getPlaybackService(player).isEffectSwitchOn() && EqualizerPlayer.isMutedByVolume(player)
                        && progress > 0){
                    EqualizerPlayer.getPlaybackService(player).setEffectEnabled(true, MediaPlaybackService.effectKey);
                    EqualizerPlayer.setMutedByVolume(player, false);
                }
                EqualizerPlayer.getPlaybackService(player).setVolume(EqualizerPlayer.getPlaybackService(player).getVolumeChannel(),
                        progress);
                if(EqualizerPlayer.isVibrationEnabled(player)) {
                    // Steps are 10 wide, e.g. progress 37 gives step 3, and the step is stored in
                    // the player's reverb level.
                    int v = progress / 10;
                    if (EqualizerPlayer.getReverbLevel(player) != v) {
                        EqualizerPlayer.getVibrator(player).vibrate(new long[]{0L, 20L}, -1);
                        EqualizerPlayer.setReverbLevel(player, v);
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
