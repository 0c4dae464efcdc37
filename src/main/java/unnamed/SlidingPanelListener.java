/*
 * Reacts to the sliding panel's movement. A full collapse or expansion shows an interstitial ad
 * when one is loaded, and the anchored callback does nothing. In the first half of a slide, the
 * favorite button and the panel button's collapsed image show and fade out as the panel opens. In
 * the second half, the artwork, the visualizer icon and a play or stop image show and fade in.
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.R;

public class SlidingPanelListener implements PanelSlideCallback
{
    final EqualizerPlayer player;

    public SlidingPanelListener(EqualizerPlayer player)
    {
        this.player = player;
    }

    public void onPanelAnchored(View panel)
    {
    }

    /**
     * The ad is shown only when its field is set and the ad is loaded; otherwise the callback does
     * nothing.
     */
    public void onPanelCollapsed(View panel) {
        if ((this.player.interstitialAd != null) && (this.player.interstitialAd.isLoaded())) {
            this.player.interstitialAd.show();
        }
    }

    public void onPanelExpanded(View panel)
    {
        if ((this.player.interstitialAd != null) && (this.player.interstitialAd.isLoaded()))
            this.player.interstitialAd.show();
    }

    public void onPanelSlide(View panel, float slideOffset) {
        // Offsets below 0.5 count as the collapsed half; 0.5 itself falls into the expanded
        // branch.
        if (slideOffset < 0.5D) {
            if (EqualizerPlayer.getArtworkView(this.player).getVisibility() == View.VISIBLE) {
                EqualizerPlayer.getArtworkView(this.player).setVisibility(View.GONE);
            }
            if (EqualizerPlayer.getVisualizerIcon(this.player).getVisibility() == View.VISIBLE) {
                EqualizerPlayer.getVisualizerIcon(this.player).setVisibility(View.GONE);
            }
            if (EqualizerPlayer.getFavoriteButton(this.player).getVisibility() == View.GONE) {
                EqualizerPlayer.getFavoriteButton(this.player).setVisibility(View.VISIBLE);
            }

            // With the now-playing view open, the button shows the album art inset by 8 pixels on
            // each side; otherwise it shows the music icon with no padding.
            if (EqualizerPlayer.isNowPlayingOpen(this.player)) {
                EqualizerPlayer.getPanelButton(this.player).setImageBitmap(EqualizerPlayer.getAlbumArt(this.player));
                EqualizerPlayer.getPanelButton(this.player).setPadding(8, 8, 8, 8);
            } else {
                EqualizerPlayer.getPanelButton(this.player).setImageResource(R.drawable.ic_toolbar_music);
                EqualizerPlayer.getPanelButton(this.player).setPadding(0, 0, 0, 0);
            }

            // Alpha falls linearly from 255 at offset 0 to 0 at 0.5; for example, offset 0.25
            // gives (1 - 0.5) * 255, truncated to 127.
            int alpha = (int)((1.0F - 2.0F * slideOffset) * 255.0F);
            EqualizerPlayer.getPanelButton(this.player).setAlpha(alpha);
            EqualizerPlayer.getFavoriteButton(this.player).setAlpha(alpha);
        } else {
            if (EqualizerPlayer.getArtworkView(this.player).getVisibility() == View.GONE) {
                EqualizerPlayer.getArtworkView(this.player).setVisibility(View.VISIBLE);
            }
            if (EqualizerPlayer.getFavoriteButton(this.player).getVisibility() == View.VISIBLE) {
                EqualizerPlayer.getFavoriteButton(this.player).setVisibility(View.GONE);
            }
            if (EqualizerPlayer.getVisualizerIcon(this.player).getVisibility() == View.GONE) {
                EqualizerPlayer.getVisualizerIcon(this.player).setVisibility(View.VISIBLE);
            }
            try {
                // A null service shows the play image, as does a service that reports no running
                // playback; a remote failure is printed and leaves the image unchanged.
                if ((EqualizerPlayer.getPlaybackService(this.player) != null) && (EqualizerPlayer.getPlaybackService(this.player).isPlaybackRunning())) {
                    EqualizerPlayer.getPanelButton(this.player).setImageResource(R.drawable.broadcast_stop);
                    EqualizerPlayer.getPanelButton(this.player).setPadding(0, 0, 0, 0);
                }
                else
                {
                    EqualizerPlayer.getPanelButton(this.player).setImageResource(R.drawable.broadcast_play);
                    EqualizerPlayer.getPanelButton(this.player).setPadding(0, 0, 0, 0);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Alpha rises from 0 at offset 0.5 to 255 at offset 1; for example, offset 0.75 gives
            // 127.
            int alpha = (int)((2.0F * slideOffset - 1.0F) * 255.0F);
            EqualizerPlayer.getPanelButton(this.player).setAlpha(alpha);
            EqualizerPlayer.getArtworkView(this.player).setAlpha(alpha);
        }
    }
}
