/*
 * Closes all of the player's drawers on click, but only while the left drawer is open; otherwise
 * the click does nothing.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

/**
 * Click handler that acts on the player's drawer layout.
 */
public class CloseDrawerClickListener implements View.OnClickListener {

    final EqualizerPlayer player;

    public CloseDrawerClickListener(final EqualizerPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (EqualizerPlayer.getDrawerLayout(this.player).isDrawerOpen(
                Gravity.LEFT))
            EqualizerPlayer.getDrawerLayout(this.player).closeDrawers();
    }
}
