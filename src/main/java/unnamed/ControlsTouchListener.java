/*
 * Handles touches on the controls area: it reveals hidden visualizer buttons and restarts the
 * auto-hide timer. When a popup is open or the visualizer controls already show, a touch only
 * reschedules the hide and returns false, so the event continues to other handlers. Otherwise a
 * press fades in whatever is hidden, reschedules the hide and consumes the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.R;

public class ControlsTouchListener implements View.OnTouchListener
{

    final EqualizerPlayer player;

    public ControlsTouchListener(EqualizerPlayer player)
    {
        this.player = player;
    }

    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        if (EqualizerPlayer.isPopupOpen(this.player)) {
            this.player.cancelAutoHide();
            this.player.scheduleAutoHide();
        } else if (EqualizerPlayer.isVisualizerShowing(this.player)) {
            this.player.cancelAutoHide();
            this.player.scheduleAutoHide();
        } else {
            // Action 0 is MotionEvent.ACTION_DOWN; move and up events are consumed without any
            // change.
            if (event.getAction() == 0) {
                // The fade-in runs only when the buttons were hidden, so repeated
                // touches do not restart it.
                if (EqualizerPlayer.getVisualizerButton(this.player).getVisibility() == View.GONE) {
                    EqualizerPlayer.getVisualizerButton(this.player).setVisibility(View.VISIBLE);
                    EqualizerPlayer.getFullVisualizerButton(this.player).setVisibility(View.VISIBLE);
                    EqualizerPlayer.setVisualizerShowing(this.player, true);
                    Animation animation = AnimationUtils.loadAnimation(this.player, R.anim.fade_in);
                    EqualizerPlayer.getVisualizerButton(this.player).startAnimation(animation);
                    EqualizerPlayer.getFullVisualizerButton(this.player).startAnimation(animation);
                }

                // The popup close button fades in only when the popup exists, is showing and the
                // button is hidden; the popup-open flag is set at the same time.
                if ((EqualizerPlayer.getVisualizerPopup(this.player) != null) && (EqualizerPlayer.getVisualizerPopup(this.player).isShowing()) && (EqualizerPlayer.getPopupCloseButton(this.player).getVisibility() == View.GONE)) {
                    EqualizerPlayer.getPopupCloseButton(this.player).setVisibility(View.VISIBLE);
                    EqualizerPlayer.setPopupOpen(this.player, true);
                    Animation animation = AnimationUtils.loadAnimation(this.player, R.anim.fade_in);
                    EqualizerPlayer.getPopupCloseButton(this.player).startAnimation(animation);
                }

                this.player.cancelAutoHide();
                this.player.scheduleAutoHide();
            }
            // Returns true for every action in this branch, including non-down ones, so the
            // gesture's later events keep arriving at this listener.
            handled = true;
        }
        return handled;
    }
}
