/*
 * Forwards each click to EqualizerPlayer.togglePlayPause with the player given at construction;
 * which view was clicked is never looked at.
 */
package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

/**
 * Click handler that toggles play and pause.
 */
public class TogglePlayPauseListener implements View.OnClickListener {

    final EqualizerPlayer player;

    public TogglePlayPauseListener(final EqualizerPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        EqualizerPlayer.togglePlayPause(this.player);
    }
}
