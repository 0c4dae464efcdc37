/*
 * Click handler for the panel button. With the sliding panel collapsed it toggles play and pause.
 * With the panel expanded it shows any loaded interstitial ad, then opens or closes the
 * now-playing overlay. Opening starts an embedded activity through the local activity manager,
 * slides its decor view into the overlay frame, puts the album art on the button and makes the
 * panel toggle the drag view; closing reverses each step. The now-playing-open flag records which
 * branch ran last, so the next click takes the other.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.R;

public class NowPlayingToggleListener implements View.OnClickListener {
    final EqualizerPlayer player;
    public NowPlayingToggleListener(EqualizerPlayer ep){
        player = ep;
    }

    @Override
    public void onClick(View view) {
        if (EqualizerPlayer.getSlidingPanel(player).isExpanded()) {
            if (player.interstitialAd != null &&
                    player.interstitialAd.isLoaded()) {
                player.interstitialAd.show();
            }
            if (!EqualizerPlayer.isNowPlayingOpen(player)) {
                final Animation ani = AnimationUtils.loadAnimation(player,
                        R.anim.slidein);

                final Intent intent = new Intent(Intent.ACTION_EDIT).setDataAndType(
                        Uri.EMPTY, "ta.dalbemex.soundpro/nowplayingtrack").putExtra(
                        "playlist", "nowplaying");
                EqualizerPlayer.setNowPlayingView(player, player.getLocalActivityManager().startActivity(
                        "nowPlayingTrackBrowserActivity", intent).getDecorView());
                EqualizerPlayer.getNowPlayingView(player).setAnimation(ani);
                EqualizerPlayer.getOverlayFrame(player).addView(EqualizerPlayer.getNowPlayingView(player));

                EqualizerPlayer.getPanelButton(player).setImageBitmap(EqualizerPlayer.getAlbumArt(player));
                // The album-art bitmap gets 8-pixel padding on each side, and the closing branch
                // restores the icon with zero padding.
                EqualizerPlayer.getPanelButton(player).setPadding(8, 8, 8, 8);

                EqualizerPlayer.setNowPlayingOpen(player, true);
                // While the overlay is open the panel toggle becomes the sliding panel's drag
                // view, and closing restores the player's usual drag view.
                EqualizerPlayer.getSlidingPanel(player).setDragView(EqualizerPlayer.getPanelToggle(player));
            } else {
                final Animation ani = AnimationUtils.loadAnimation(player,
                        R.anim.slideout);

                EqualizerPlayer.getNowPlayingView(player).setAnimation(ani);
                EqualizerPlayer.getOverlayFrame(player).removeView(EqualizerPlayer.getNowPlayingView(player));

                EqualizerPlayer.getPanelButton(player).setImageResource(R.drawable.icon);
                EqualizerPlayer.getPanelButton(player).setPadding(0, 0, 0, 0);

                EqualizerPlayer.setNowPlayingOpen(player, false);
                EqualizerPlayer.getSlidingPanel(player).setDragView(EqualizerPlayer.getDragView(player));
            }
        } else {
            EqualizerPlayer.togglePlayPause(player);
        }
    }
}
