/*
 * A click handler bound to one player; it reaches the ad through the player's public field and the
 * popup through a static accessor.
 */
package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

/**
 * Closes the preset popup, showing a loaded interstitial ad first.
 */
public class ClosePresetPopupListener implements View.OnClickListener {
    final EqualizerPlayer player;
    public ClosePresetPopupListener(EqualizerPlayer ep){
        player = ep;
    }

    @Override
    public void onClick(View v) {
        // A missing or not yet loaded ad is skipped, and the popup is dismissed either way.
        if (player.interstitialAd != null &&
                player.interstitialAd.isLoaded()) {
            player.interstitialAd.show();
        }
        EqualizerPlayer.getPresetPopup(player).dismiss();
    }
}
