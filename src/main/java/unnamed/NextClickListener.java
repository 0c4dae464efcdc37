/*
 * Click handler that moves playback to the next track. When no service is set the click does
 * nothing, and a failed remote call is dropped without any message.
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

/**
 * Calls nextTrack on the playback service when it is bound.
 */
public class NextClickListener implements View.OnClickListener {

    final EqualizerPlayer player;

    public NextClickListener(final EqualizerPlayer player) {
        this.player = player;
    }


    @Override
    public void onClick(View v) {
        // A null service means the click is ignored.
        if (EqualizerPlayer.getPlaybackService(this.player) != null) {
            try {
                // A RemoteException from this call is caught and ignored.
                EqualizerPlayer.getPlaybackService(this.player).nextTrack();
            } catch (RemoteException e) {
            }
        }

    }
}
