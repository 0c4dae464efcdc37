package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

/**
 * Click handler that cycles the player's repeat mode.
 */
public class EqualizerToggleListener2 implements View.OnClickListener {

    final EqualizerPlayer player;

    public EqualizerToggleListener2(final EqualizerPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        EqualizerPlayer.cycleRepeatMode(this.player);
    }
}
