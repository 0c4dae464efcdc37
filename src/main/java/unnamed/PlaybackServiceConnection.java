package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

/**
 * PlaybackServiceConnection Service connection binding Playback service to
 * current activity
 */
public class PlaybackServiceConnection implements ServiceConnection {

    final EqualizerPlayer player;

    public PlaybackServiceConnection(final EqualizerPlayer player) {
        this.player = player;
    }

    @Override
    public void onServiceConnected(final ComponentName classname,
                                   final IBinder obj) {
        // Stores the bound interface; a null from asInterface skips everything below.
        EqualizerPlayer.setPlaybackService(this.player, MediaPlaybackServiceStub.asInterface(obj));

        if (EqualizerPlayer.getPlaybackService(this.player) != null) {
            try {
                // Plays the URI of the launch intent, if any, and refreshes the track views.
                if (EqualizerPlayer.getPlaybackService(this.player) != null) {
                    EqualizerPlayer.startPlaybackFromIntent(this.player);
                }
                if (EqualizerPlayer.getPlaybackService(this.player).getPath() != null) {
                    EqualizerPlayer.getNoSongHint(this.player).setVisibility(View.GONE);
                }


                // Shuffle, repeat and playback views are refreshed if there is a current audio id,
                // playback is active, or a path is set.
                if (EqualizerPlayer.getPlaybackService(this.player)
                        .getAudioId() >= 0L
                        || (EqualizerPlayer.getPlaybackService(this.player)
                        .isPlaybackActive())
                        || EqualizerPlayer.getPlaybackService(this.player)
                        .getPath() != null) {
                    EqualizerPlayer.updateShuffleIcon(this.player);
                    EqualizerPlayer.updateRepeatIcon(this.player);
                    EqualizerPlayer.updatePlaybackViews(this.player);
                }

            } catch (RemoteException e) {
            }
        }

    }

    /**
     * The stored service reference is not cleared here.
     */
    @Override
    public void onServiceDisconnected(final ComponentName classname) {
    }
}
