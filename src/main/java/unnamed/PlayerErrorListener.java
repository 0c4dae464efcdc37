/*
 * Handles MediaPlayer errors for a PlaybackEngine. A server-died error replaces the current player
 * with a new, unprepared GaplessMediaPlayer, moves the effect session to it and posts message 3
 * after 2000 ms. Other errors are logged and return false, which makes MediaPlayer call the
 * completion listener.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.util.Log;

import com.ralvoza.equalizerplayer.MediaPlaybackService;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final PlaybackEngine owner;

    PlayerErrorListener(PlaybackEngine playbackEngine) {
        owner = playbackEngine;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        switch (what) {
            default:
                Log.d("MultiPlayer", "Error: " + what + "," + extra);
                return false;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                owner.prepared = false;
                PlaybackEngine.getPlayer(owner).release();
                owner.service.setEffectEnabled(false, MediaPlaybackService.audioSessionId);
                // The new player has no data source and no listeners, and nextPlayer is left as it
                // was.
                owner.currentPlayer = new GaplessMediaPlayer();
                PlaybackEngine.getPlayer(owner).setWakeMode(owner.service, PowerManager.PARTIAL_WAKE_LOCK);
                MediaPlaybackService.audioSessionId = PlaybackEngine.getPlayer(owner).getAudioSessionId();
                if (MediaPlaybackService.isPlaying(owner.service))
                    owner.service.setEffectEnabled(true, MediaPlaybackService.audioSessionId);
                // owner.handler must already be set through setHandler, or this throws
                // NullPointerException.
                owner.handler.sendMessageDelayed(owner.handler.obtainMessage(3), 2000L);
                break;
        }

        return true;
    }
}
