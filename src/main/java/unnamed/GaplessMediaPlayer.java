/*
 * Lets a MediaPlayer chain a following player even where the platform lacks setNextMediaPlayer.
 * The constructor looks that method up by reflection. If it is missing, the player becomes its own
 * completion listener and the two setters below only record their arguments. onCompletion later
 * starts the recorded player and then calls the recorded listener.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.SystemClock;

public class GaplessMediaPlayer extends MediaPlayer
        implements MediaPlayer.OnCompletionListener {

    /**
     * Set once per instance by the constructor; it decides whether the setters store values
     * locally or forward them to MediaPlayer.
     */
    private boolean emulateGapless = true;
    private MediaPlayer pendingNext;

    private MediaPlayer.OnCompletionListener userCompletionListener;

    public GaplessMediaPlayer() {
        // Gapless playback is emulated when setNextMediaPlayer is not available
        try {
            MediaPlayer.class.getMethod("setNextMediaPlayer", new Class[]{MediaPlayer.class});
            this.emulateGapless = false;
        } catch (NoSuchMethodException e) {
            this.emulateGapless = true;
            super.setOnCompletionListener(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if (this.pendingNext != null) {
            // Blocks the completion callback's thread for 50 ms before the recorded player starts.
            SystemClock.sleep(50L);
            this.pendingNext.start();
        }
        if (this.userCompletionListener != null) {
            // Hands over this player, which in emulation mode is the argument anyway, since the
            // player registered itself as its own listener.
            this.userCompletionListener.onCompletion(this);
        }
    }

    @Override
    public void setNextMediaPlayer(MediaPlayer next) {
        if (this.emulateGapless) {
            this.pendingNext = next;
            return;
        }
        super.setNextMediaPlayer(next);
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (this.emulateGapless) {
            this.userCompletionListener = listener;
            return;
        }
        super.setOnCompletionListener(listener);
    }
}
