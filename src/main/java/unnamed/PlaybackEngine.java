/*
 * Drives playback through a current GaplessMediaPlayer and an optional prepared next player that
 * is chained for gapless hand-over. setDataSource prepares the current player and drops any
 * follower. setNextDataSource prepares and chains a follower. The completion and error listeners
 * built here later swap or replace currentPlayer and post messages to the handler given by
 * setHandler. The active session id is published in MediaPlaybackService.audioSessionId so effects
 * can be switched on it.
 */
package unnamed;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;

import com.ralvoza.equalizerplayer.MediaPlaybackService;

import java.io.IOException;

public class PlaybackEngine {
    final MediaPlaybackService service;
    GaplessMediaPlayer currentPlayer;
    GaplessMediaPlayer nextPlayer;
    /**
     * True only after the last setDataSource prepared successfully; stop and the server-died path
     * clear it.
     */
    boolean prepared;
    /**
     * The listeners post to this, so setHandler must be called before any completion or error
     * occurs.
     */
    Handler handler;
    MediaPlayer.OnCompletionListener completionListener;
    MediaPlayer.OnErrorListener errorListener;

    public PlaybackEngine(MediaPlaybackService service) {
        this.service = service;
        currentPlayer = new GaplessMediaPlayer();
        prepared = false;
        completionListener = new TrackCompletionListener(this);
        errorListener = new PlayerErrorListener(this);
        // A partial wake lock keeps the CPU awake during playback.
        currentPlayer.setWakeMode(service, PowerManager.PARTIAL_WAKE_LOCK);
    }

    public static GaplessMediaPlayer getPlayer(PlaybackEngine playbackEngine) {
        return playbackEngine.currentPlayer;
    }

    /**
     * Prepares synchronously and returns false on IOException or IllegalArgumentException; other
     * exception types are not caught here.
     */
    private boolean prepareSource(MediaPlayer player, String path) {
        try {
            // reset returns the player to the idle state, the only state in which a new data
            // source may be set.
            player.reset();
            player.setOnPreparedListener(null);
            if (!path.startsWith("content://"))
                player.setDataSource(path);
            else
                player.setDataSource(service, Uri.parse(path));
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
        } catch (IOException e) {
            return false;
        } catch (IllegalArgumentException ne) {
            return false;
        }

        // When preparation fails, none of the listeners are attached and no broadcast is sent.
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        Intent intent = new Intent("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION");
        // This is the current player's id even while preparing the follower, which matches because
        // setNextDataSource gives the follower that same id first.
        intent.putExtra("android.media.extra.AUDIO_SESSION", getAudioSessionId());
        intent.putExtra("android.media.extra.PACKAGE_NAME", service.getPackageName());
        service.sendBroadcast(intent);

        return true;
    }

    public long seek(long time) {
        // The long is narrowed to int, so 2147483648 ms wraps to -2147483648; the requested value,
        // not the resulting position, is returned.
        currentPlayer.seekTo((int) time);
        return time;
    }

    public void setVolume(float volume) {
        currentPlayer.setVolume(volume, volume);
    }

    public void setHandler(Handler h) {
        handler = h;
    }

    public void setDataSource(String path) {
        prepared = prepareSource(currentPlayer, path);
        // A new current source drops any follower chained for the previous track.
        if (prepared)
            setNextDataSource(null);
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        MusicUtils.log(new Exception("MultiPlayer.start called"));
        MediaPlaybackService.audioSessionId = currentPlayer.getAudioSessionId();
        if (MediaPlaybackService.isPlaying(service))
            currentPlayer.setVolume(0.0f, 0.0f);
        currentPlayer.start();
        if (MediaPlaybackService.isPlaying(service))
            service.setEffectEnabled(true, MediaPlaybackService.audioSessionId);
    }

    public void setNextDataSource(String path) {
        // Unchains first so the current player never points at a follower that is about to be
        // released.
        currentPlayer.setNextMediaPlayer(null);
        if (nextPlayer != null) {
            nextPlayer.release();
            nextPlayer = null;
        }
        if (path != null) {
            nextPlayer = new GaplessMediaPlayer();
            nextPlayer.setWakeMode(service, PowerManager.PARTIAL_WAKE_LOCK);
            nextPlayer.setAudioSessionId(getAudioSessionId());
            if (prepareSource(nextPlayer, path))
                currentPlayer.setNextMediaPlayer(nextPlayer);
            else {
                nextPlayer.release();
                nextPlayer = null;
            }
        }
    }

    public void stop() {
        currentPlayer.reset();
        prepared = false;
    }

    public void release() {
        // The released currentPlayer stays in the field, so no other method may be called on the
        // engine afterwards.
        stop();
        service.setEffectEnabled(false, MediaPlaybackService.audioSessionId);
        currentPlayer.release();
        if (nextPlayer != null) {
            nextPlayer.release();
            nextPlayer = null;
        }
    }

    public void pause() {
        currentPlayer.pause();
    }

    public long getDuration() {
        return currentPlayer.getDuration();
    }

    public long getPosition() {
        return currentPlayer.getCurrentPosition();
    }

    public int getAudioSessionId() {
        return currentPlayer.getAudioSessionId();
    }
}
