package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

/**
 * Click handler that acts on the player's drawer layout.
 */
public class ModeChangeListener implements View.OnClickListener {

    final EqualizerPlayer player;

    public ModeChangeListener(final EqualizerPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (EqualizerPlayer.getDrawerLayout(this.player).e(
                3))
            EqualizerPlayer.getDrawerLayout(this.player).closeDrawers();
    }
}
