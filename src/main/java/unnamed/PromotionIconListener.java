package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

import net.coocent.android.xmlparser.PromotionSDK;

/**
 * Gesture callbacks for the promotion icon.
 */
public class PromotionIconListener implements ViewGestureListener {
    final EqualizerPlayer player;
    public PromotionIconListener(EqualizerPlayer e){
        player = e;
    }


    @Override
    public void onViewReset(View v) {
        if (EqualizerPlayer.getPanelState(player) == 0) {
        }
    }

    @Override
    public void onSlide(View v, float percent) {

    }

    @Override
    public void onPositionChanged(int position) {
        // Any position change collapses the sliding panel if it is expanded.
        if (EqualizerPlayer.getSlidingPanel(player).isExpanded()) {
            EqualizerPlayer.getSlidingPanel(player).collapsePanel();
        }
    }

    @Override
    public void onIconClicked(View view) {
        // A click passes the icon, its layout and the promotion context to the promotion library.
        PromotionSDK.startPlayIconInfo(EqualizerPlayer.getPromotionContext(player),
                EqualizerPlayer.getPromotionIcon(player), EqualizerPlayer.getPromotionIconLayout(player));
    }
}
