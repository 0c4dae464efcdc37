/*
 * Handles the back control by stepping down the player's panel state. State -2 removes the
 * previous browser view with a fade-out and moves to -1. State -1 removes the browser view, moves
 * to 0 and restores the search button. State 0 toggles the left drawer, and any other state is
 * ignored.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.R;

public class StepBackClickListener implements View.OnClickListener
{

    final EqualizerPlayer player;

    public StepBackClickListener(EqualizerPlayer player)
    {
        this.player = player;
    }

    public void onClick(View v)
    {
        // The state is read and written through the player, so any code that changes it must use
        // these same numbers.
        switch (EqualizerPlayer.getPanelState(this.player))
        {
            case -2:
                // The fade-out is attached to the view just before it is removed from the content
                // frame.
                Animation previousBrowserAnimation = AnimationUtils.loadAnimation(this.player, R.anim.fade_out);
                EqualizerPlayer.getPreviousBrowserView(this.player).setAnimation(previousBrowserAnimation);
                EqualizerPlayer.getContentFrame(this.player).removeView(EqualizerPlayer.getPreviousBrowserView(this.player));
                EqualizerPlayer.setPanelState(this.player, -1);
                break;
            case -1:
                Animation browserAnimation = AnimationUtils.loadAnimation(this.player, R.anim.fade_out);
                EqualizerPlayer.getBrowserView(this.player).setAnimation(browserAnimation);
                EqualizerPlayer.getContentFrame(this.player).removeView(EqualizerPlayer.getBrowserView(this.player));
                EqualizerPlayer.setPanelState(this.player, 0);
                // The search button is only made visible again if it was hidden.
                if (EqualizerPlayer.getSearchButton(this.player).getVisibility() == View.GONE)
                    EqualizerPlayer.getSearchButton(this.player).setVisibility(View.VISIBLE);
                break;
            case 0:
                // At state 0 the state stays unchanged; the drawer closes if it is open and opens
                // otherwise.
                if (EqualizerPlayer.getDrawerLayout(this.player).isDrawerOpen(Gravity.LEFT))
                    EqualizerPlayer.getDrawerLayout(this.player).closeDrawers();
                else
                    EqualizerPlayer.getDrawerLayout(this.player).openDrawer(Gravity.LEFT);
                break;
        }
    }
}
