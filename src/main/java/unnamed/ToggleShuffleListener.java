/*
 * Click handler that toggles shuffle on the player, always passing false as the second argument of
 * toggleShuffle.
 */
package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

public class ToggleShuffleListener implements View.OnClickListener {
    final EqualizerPlayer player;
    public ToggleShuffleListener(EqualizerPlayer ep){
        player = ep;
    }

    @Override
    public void onClick(View v) {
        EqualizerPlayer.toggleShuffle(player, false);
    }
}
