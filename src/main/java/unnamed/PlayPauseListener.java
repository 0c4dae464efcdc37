package unnamed;

import android.os.RemoteException;
import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

/**
 * Acts only while the playback service is bound. RemoteException is ignored.
 */
public class PlayPauseListener implements View.OnClickListener {

    final EqualizerPlayer player;

    public PlayPauseListener(final EqualizerPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (EqualizerPlayer.getPlaybackService(this.player) != null) {
            try {
                // An artist id below 10000 calls rescan; otherwise getTrackDuration(0) runs before
                // clearQueue.
                if (EqualizerPlayer.getPlaybackService(this.player)
                        .getArtistId() < 10000L) {
                    EqualizerPlayer.getPlaybackService(this.player).rescan();
                } else {
                    EqualizerPlayer.getPlaybackService(this.player)
                            .getTrackDuration(0L);
                    EqualizerPlayer.getPlaybackService(this.player)
                            .clearQueue();
                }
            } catch (RemoteException e) {
            }
        }
    }


}
