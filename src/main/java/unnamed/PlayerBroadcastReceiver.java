/*
 * Refreshes the player when the playback service broadcasts. A metadata change reloads the track
 * info, updates the playback views and schedules an update after 1 ms. A play-state change only
 * updates the views, and a sleep-timer change rebuilds the drawer list. The video action and any
 * other action are received but ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

public class PlayerBroadcastReceiver extends BroadcastReceiver
{
    final EqualizerPlayer player;

    public PlayerBroadcastReceiver(EqualizerPlayer player)
    {
        this.player = player;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("ta.dalbemex.soundpro.metachanged"))
        {
            EqualizerPlayer.refreshTrackInfo(this.player);
            EqualizerPlayer.updatePlaybackViews(this.player);
            EqualizerPlayer.scheduleUpdate(this.player, 1L);
        }
        else if (action.equals("ta.dalbemex.soundpro.playstatechanged"))
        {
            EqualizerPlayer.updatePlaybackViews(this.player);
        }
        else if (action.equals("ta.dalbemex.soundpro.startvideo"))
        {
        }
        else if (action.equals("ta.dalbemex.soundpro.sleep.timer.change"))
        {
            EqualizerPlayer.refreshDrawerList(this.player);
        }
    }
}
