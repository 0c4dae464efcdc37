package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

/**
 * Click handler that toggles play and pause.
 */
public class EqualizerResetListener implements View.OnClickListener {

    final EqualizerPlayer player;

    public EqualizerResetListener(final EqualizerPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        EqualizerPlayer.togglePlayPause(this.player);
    }
}
