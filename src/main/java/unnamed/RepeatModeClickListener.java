/*
 * Forwards each tap to EqualizerPlayer.cycleRepeatMode with the stored player and ignores the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

/**
 * Click handler that cycles the player's repeat mode.
 */
public class RepeatModeClickListener implements View.OnClickListener {

    final EqualizerPlayer player;

    public RepeatModeClickListener(final EqualizerPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        EqualizerPlayer.cycleRepeatMode(this.player);
    }
}
