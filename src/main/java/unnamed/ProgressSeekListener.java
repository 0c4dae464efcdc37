/*
 * Seek-bar listener for the playback position. User moves seek the service at most once every 250
 * ms. A drag is bracketed by the start and stop callbacks, which set the dragging flag and reset
 * the player's shared seek state.
 */
package unnamed;

import android.os.RemoteException;
import android.os.SystemClock;
import android.widget.SeekBar;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EqualizerPlayer player;
    public ProgressSeekListener(EqualizerPlayer ep){
        player = ep;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
        if(fromuser) {
            if (EqualizerPlayer.getPlaybackService(player) == null) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            // Throttle: seekOffset holds the time of the last seek, and onStartTrackingTouch
            // resets it to 0, so the first move of a drag always seeks.
            if (now - EqualizerPlayer.getSeekOffset(player) > 250) {
                EqualizerPlayer.setSeekOffset(player, now);
                // Progress is read as thousandths of the duration, e.g. a duration of 200000 with
                // progress 250 gives 50000.
                EqualizerPlayer.setPendingSeekPosition(player, EqualizerPlayer.getDuration(player) * progress / 1000L);
                try {
                    EqualizerPlayer.getPlaybackService(player).seek(EqualizerPlayer.getPendingSeekPosition(player));
                } catch (RemoteException ex) {
                }

                // trackball event, allow progress updates
                if (!EqualizerPlayer.isDragging(player)) {
                    EqualizerPlayer.getUpdateDelay(player);
                    // Outside a drag, as with trackball input, the pending position is cleared at
                    // once because no stop callback will clear it.
                    EqualizerPlayer.setPendingSeekPosition(player, -1L);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        EqualizerPlayer.setSeekOffset(player, 0L);
        EqualizerPlayer.setDragging(player, true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        EqualizerPlayer.setPendingSeekPosition(player, -1L);
        EqualizerPlayer.setDragging(player, false);
    }
}
