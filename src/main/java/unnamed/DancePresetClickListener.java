/*
 * Toggles the dance preset on a click, but only while the playback service reports it is playing:
 * the stored preset flips between 3 and 0, goes to the service, updates the indicator and, if
 * enabled, gives a short vibration.
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

public class DancePresetClickListener implements View.OnClickListener {

    final EqualizerPlayer player;

    public DancePresetClickListener(EqualizerPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        try {
            // If isPlaying throws, the exception is printed and the toggle still goes ahead.
            if (!EqualizerPlayer.getPlaybackService(player).isPlaying()) {
                return;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (EqualizerPlayer.getSelectedPreset(player) == 3) {
            EqualizerPlayer.setSelectedPreset(player, (short) 0);
        } else {
            EqualizerPlayer.setSelectedPreset(player, (short) 3);
        }

        try {

            EqualizerPlayer.getPlaybackService(player).selectPreset(EqualizerPlayer.getSelectedPreset(player));
            EqualizerPlayer.updatePresetIndicator(player, EqualizerPlayer.getSelectedPreset(player));

            if (EqualizerPlayer.isVibrationEnabled(player)) {
                // The pattern {0, 20} means no delay, then 20 ms of vibration; -1 means it does
                // not repeat.
                EqualizerPlayer.getVibrator(player).vibrate(new long[]{0, 20}, -1);

            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
		
}
