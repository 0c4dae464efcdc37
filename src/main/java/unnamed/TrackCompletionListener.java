/*
 * Reacts when an engine player finishes. If that player is not current or no follower is chained,
 * it holds the wake lock for 30 s, posts messages 1 and 2 and broadcasts an intent. Otherwise it
 * releases the finished player, promotes nextPlayer, moves the effect session, and then either
 * posts 7 or pauses and does the same end steps.
 */
package unnamed;

import android.content.Intent;
import android.media.MediaPlayer;

import com.ralvoza.equalizerplayer.MediaPlaybackService;

class TrackCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlaybackEngine owner;

    TrackCompletionListener(PlaybackEngine playbackEngine) {
        owner = playbackEngine;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if ((player != PlaybackEngine.getPlayer(owner)) || (owner.nextPlayer == null)) {
            MediaPlaybackService.getWakeLock(owner.service).acquire(30000L);
            owner.handler.sendEmptyMessage(1);
            owner.handler.sendEmptyMessage(2);
            owner.service.getApplicationContext().sendBroadcast(new Intent("ta.dalbemex.soundpro.exitlockscreen"));
            return;
        }
        PlaybackEngine.getPlayer(owner).release();
        // Effects are turned off while the static id still names the old session, and the id is
        // switched afterwards.
        owner.service.setEffectEnabled(false, MediaPlaybackService.audioSessionId);
        owner.currentPlayer = owner.nextPlayer;
        owner.nextPlayer = null;
        MediaPlaybackService.audioSessionId = PlaybackEngine.getPlayer(owner).getAudioSessionId();
        if (MediaPlaybackService.isPlaying(owner.service))
            owner.service.setEffectEnabled(true, MediaPlaybackService.audioSessionId);
        // By now the promoted player has been started by the platform or by GaplessMediaPlayer's
        // emulated hand-over, so the -1 branch pauses a running player.
        if (MediaPlaybackService.getPendingNextIndex(owner.service) != -1) {
            owner.handler.sendEmptyMessage(7);
        } else {
            owner.pause();
            MediaPlaybackService.getWakeLock(owner.service).acquire(30000L);
            owner.handler.sendEmptyMessage(1);
            owner.handler.sendEmptyMessage(2);
            owner.service.getApplicationContext().sendBroadcast(new Intent("ta.dalbemex.soundpro.exitlockscreen"));
        }
    }
}
