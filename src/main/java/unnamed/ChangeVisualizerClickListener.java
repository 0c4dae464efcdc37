/*
 * Click handler that asks the player to switch visualizer, passing the clicked view, but only
 * while a visualizer is on screen.
 */
package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

public class ChangeVisualizerClickListener implements View.OnClickListener {
    final EqualizerPlayer player;
    public ChangeVisualizerClickListener(EqualizerPlayer ep){
        player = ep;
    }

    @Override
    public void onClick(View v) {
        // When the popup exists and is showing, only the popup-open flag decides, and the showing
        // check in the else branch is skipped.
        if (EqualizerPlayer.getVisualizerPopup(player) != null && EqualizerPlayer.getVisualizerPopup(player).isShowing()) {
            if (EqualizerPlayer.isPopupOpen(player)) {
                player.changeVisualizer(v);
            }
        } else if (EqualizerPlayer.isVisualizerShowing(player)) {
            player.changeVisualizer(v);
        }
    }
}
