/*
 * Handler that, for message 1, launches the player activity from the Context carried in
 * message.obj unless MediaButtonIntentReceiver reports it was already launched, then records the
 * launch so repeated messages start nothing more.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.MediaButtonIntentReceiver;

public final class MediaButtonHandler extends Handler {
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (MediaButtonIntentReceiver.isPlayerLaunched() != true) {
                    // message.obj must be a Context; the sender puts it there with message 1.
                    Context context = (Context) message.obj;
                    Intent i = new Intent();
                    i.setClass(context, EqualizerPlayer.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the Context may not be an activity;
                    // CLEAR_TOP removes activities stacked above an existing player instance.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                    MediaButtonIntentReceiver.setPlayerLaunched(true);
                }
                break;
        }
    }
}
