/*
 * Click handler that closes the visualizer popup: it first shows a loaded interstitial ad if there
 * is one, then dismisses the popup, clears the popup-open flag and switches the visualizer with a
 * null view.
 */
package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

public class CloseVisualizerPopupListener implements View.OnClickListener {
    final EqualizerPlayer player;

    public CloseVisualizerPopupListener(EqualizerPlayer p){
        player = p;
    }

    @Override
    public void onClick(View v) {
        // The player must already hold a popup, and nothing happens unless that popup is showing.
        if (EqualizerPlayer.getVisualizerPopup(player)
                .isShowing()) {
            // Dismiss the visualizer popup on click.
            if (player.interstitialAd != null &&
                    player.interstitialAd.isLoaded()) {
                player.interstitialAd.show();
            }
            EqualizerPlayer.getVisualizerPopup(player).dismiss();
            EqualizerPlayer.setPopupOpen(player, false);
            player.changeVisualizer(null);
        }
    }
}
