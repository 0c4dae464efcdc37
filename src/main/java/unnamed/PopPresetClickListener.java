/*
 * On a click during playback, toggles between preset 5 and preset 0. It sends the choice to the
 * playback service, updates the indicator and, if enabled, vibrates for 20 ms.
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

public class PopPresetClickListener implements View.OnClickListener
{
    final EqualizerPlayer player;

    public PopPresetClickListener(EqualizerPlayer player)
    {
        this.player = player;
    }

    public void onClick(View v)
    {
        try {
            // Clicks are ignored while nothing plays; if the remote check throws, the exception is
            // printed and the toggle still proceeds.
            if (!EqualizerPlayer.getPlaybackService(this.player).isPlaying()) {
                return;
            }
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }

        if (EqualizerPlayer.getSelectedPreset(this.player) == 5)
            EqualizerPlayer.setSelectedPreset(this.player, (short)0);
        else {
            EqualizerPlayer.setSelectedPreset(this.player, (short)5);
        }
        try
        {
            // The stored preset is read back, so the service and the indicator receive the same
            // value.
            EqualizerPlayer.getPlaybackService(this.player).selectPreset(EqualizerPlayer.getSelectedPreset(this.player));
            EqualizerPlayer.updatePresetIndicator(this.player, EqualizerPlayer.getSelectedPreset(this.player));
            if (EqualizerPlayer.isVibrationEnabled(this.player))
                EqualizerPlayer.getVibrator(this.player).vibrate(new long[] { 0L, 20L }, -1);
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
