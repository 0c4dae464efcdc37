/*
 * Popup dismiss callback that restores the player after the visualizer popup closes. On API 21 and
 * later it resets the system bars to transparent and lets the layout draw behind them. It then
 * rebuilds the visualizer from the layout, starts capture, switches visualizer with a null view,
 * reattaches the click and touch listeners and clears the popup-open flag.
 */
package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.R;
import com.ralvoza.equalizerplayer.visualizer.VisualizerView;

import net.coocent.android.xmlparser.SystemUtil;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    final EqualizerPlayer player;

    public PopupDismissListener(EqualizerPlayer equalizerPlayer){
        player = equalizerPlayer;
    }

    @Override
    public void onDismiss() {
        // API level 21 is the first with setStatusBarColor and setNavigationBarColor, which this
        // block calls.
        if (Build.VERSION.SDK_INT >= 21) {
            // return to normal theme
            SystemUtil.initSystemBar(player);
            Window window = player.getWindow();
            // The translucent flags must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added,
            // or the transparent colors set below would not take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // For API 21: draw behind transparent status and navigation bars
            window.getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        // reinitialize the visualizer
        if (EqualizerPlayer.getVisualizer(player) != null) {
            EqualizerPlayer.getVisualizer(player).releaseVisualizer();
            EqualizerPlayer.setVisualizer(player, null);
        }
        EqualizerPlayer.setVisualizer(player, (VisualizerView) player.findViewById(R.id.visualizer));
        // The layout must contain visualizer, because the lookup result is used without a
        // null check.
        EqualizerPlayer.getVisualizer(player).startCapture(0);
        player.changeVisualizer(null);
        EqualizerPlayer.getVisualizer(player).setOnClickListener(EqualizerPlayer.getVisualizerClickListener(player));
        EqualizerPlayer.getVisualizer(player).setOnTouchListener(EqualizerPlayer.getVisualizerTouchListener(player));
        EqualizerPlayer.setPopupOpen(player, false);
    }
}
