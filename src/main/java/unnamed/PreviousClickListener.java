/*
 * Handles a tap on the previous button by reading the bound service's current position and
 * choosing between two remote calls, fetching the service through EqualizerPlayer before each
 * call.
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

/**
 * Acts only while the playback service is bound. RemoteException is ignored.
 */
public class PreviousClickListener implements View.OnClickListener {

    final EqualizerPlayer player;

    public PreviousClickListener(final EqualizerPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (EqualizerPlayer.getPlaybackService(this.player) != null) {
            try {
                // A position below 10000 calls previousTrack; otherwise seekTo(0) runs before
                // clearQueue.
                if (EqualizerPlayer.getPlaybackService(this.player)
                        .getCurrentPosition() < 10000L) {
                    // Example: a position of 9500 takes this branch; 10000 or more takes the else
                    // branch.
                    EqualizerPlayer.getPlaybackService(this.player).previousTrack();
                } else {
                    EqualizerPlayer.getPlaybackService(this.player)
                            .seekTo(0L);
                    // clearQueue runs only after seekTo returns; if seekTo throws, the catch skips
                    // it.
                    EqualizerPlayer.getPlaybackService(this.player)
                            .clearQueue();
                }
            } catch (RemoteException e) {
            }
        }
    }


}
