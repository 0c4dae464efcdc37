package unnamed;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

import net.coocent.android.xmlparser.PromotionSDK;

/**
 * Drawer callbacks for the promotion icon.
 */
public class PromotionIconListener implements DrawerLayout.DrawerListener {
    final EqualizerPlayer player;
    public PromotionIconListener(EqualizerPlayer e){
        player = e;
    }


    @Override
    public void onDrawerClosed(View v) {
        if (EqualizerPlayer.getPanelState(player) == 0) {
        }
    }

    @Override
    public void onDrawerSlide(View v, float percent) {

    }

    @Override
    public void onDrawerStateChanged(int position) {
        // Any drawer state change collapses the sliding panel if it is expanded.
        if (EqualizerPlayer.getSlidingPanel(player).isExpanded()) {
            EqualizerPlayer.getSlidingPanel(player).collapsePanel();
        }
    }

    @Override
    public void onDrawerOpened(View view) {
        // Opening the drawer passes the icon, its layout and the promotion context to the promotion library.
        PromotionSDK.startPlayIconInfo(EqualizerPlayer.getPromotionContext(player),
                EqualizerPlayer.getPromotionIcon(player), EqualizerPlayer.getPromotionIconLayout(player));
    }
}
