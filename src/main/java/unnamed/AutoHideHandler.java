/*
 * Handles messages on the player's handler: code 1 hides the visualizer controls, and every
 * message is then passed on to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

public class AutoHideHandler extends Handler {
    final EqualizerPlayer player;

    public AutoHideHandler(EqualizerPlayer player) {
        this.player = player;
    }

    public void handleMessage(Message message)
    {
        switch (message.what) {
            case 1:
                EqualizerPlayer.hideVisualizerControls(this.player);
                break;
        }

        super.handleMessage(message);
    }
}
