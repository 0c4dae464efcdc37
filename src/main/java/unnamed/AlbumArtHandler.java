package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

/**
 * Loads album art on the looper it is given and passes the bitmap to the time handler as message
 * 4.
 */
public class AlbumArtHandler extends Handler {

    final EqualizerPlayer player;
    private long lastArtId = -1;

    public AlbumArtHandler(EqualizerPlayer player, Looper looper) {
        super(looper);
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        Bitmap bm = null;
        // Every message must carry an ArtRequest in obj, because these casts run before msg.what
        // is checked.
        long albumId = ((ArtRequest)msg.obj).albumId;
        long songId = ((ArtRequest)msg.obj).songId;

        // Load the art only when the album changed or no album id is known
        if (msg.what == 3 && (lastArtId != albumId || albumId < 0)) {

            EqualizerPlayer.getTimeHandler(player).obtainMessage(4, null);
            EqualizerPlayer.getTimeHandler(player).removeMessages(4);

            bm = MusicUtils.loadAlbumArt(player, songId, albumId, false);

            if (bm != null) {

                // The bitmap is copied before its corners are rounded with radius 8.
                EqualizerPlayer.setAlbumArt(player, ImageUtils.roundCorners(ImageUtils.copy(bm), 8f));

            } else {

                // Fall back to the art looked up without an album id
                EqualizerPlayer.setAlbumArt(player, ImageUtils.roundCorners(ImageUtils.copy(MusicUtils.loadAlbumArt(player, songId, -1)), 8f));

                bm = MusicUtils.loadAlbumArt(player, songId, -1);
                // Storing -1 makes the next request for this same album load again rather than
                // being skipped.
                albumId = -1;
            }

            // Send the album art back in a message
            if (bm != null) {
                Message imagemessage = EqualizerPlayer.getTimeHandler(player).obtainMessage(4, bm);
                // Pending art messages are dropped so that only the newest bitmap is delivered.
                EqualizerPlayer.getTimeHandler(player).removeMessages(4);
                EqualizerPlayer.getTimeHandler(player).sendMessage(imagemessage);
            }
            // Update the current album id
            lastArtId = albumId;
        }
    }
}
