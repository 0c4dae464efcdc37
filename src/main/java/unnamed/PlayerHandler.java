/*
 * Runs player work on the handler by message code. Code 2 shows a non-cancellable service error
 * dialog whose button closes the activity. Code 1 reschedules the periodic update with the
 * player's current delay. Code 4 turns album art into the blurred background and the artwork
 * image.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.R;

public class PlayerHandler extends Handler {

    final EqualizerPlayer player;

    public PlayerHandler(EqualizerPlayer player) {
        this.player = player;
    }

    public void handleMessage(Message message)
    {
        switch (message.what) {
            case 2:
                new AlertDialog.Builder(this.player).setTitle(R.string.service_start_error_title).setMessage(R.string.service_start_error_msg).setPositiveButton(R.string.service_start_error_button, new ExitDialogListener(this)).setCancelable(false).show();
                break;
            case 1:
                long updateDelay = EqualizerPlayer.getUpdateDelay(this.player);
                EqualizerPlayer.scheduleUpdate(this.player, updateDelay);
                break;
            case 4:
                // Message 4 must carry a Bitmap in obj; it is blurred for the background and used
                // again, unblurred, for the artwork.
                Bitmap albumArt = (Bitmap)message.obj;
                EqualizerPlayer.getTrackIcon(this.player).setImageBitmap(ImageUtils.createBackground(ImageUtils.blur(albumArt, 8.0F)));
                EqualizerPlayer.getTrackIcon(this.player).getDrawable().setDither(true);
                EqualizerPlayer.getArtworkView(this.player).setImageBitmap(ImageUtils.createArtwork(albumArt));
        }
    }
}
