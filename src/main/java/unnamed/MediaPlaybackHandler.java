/*
 * Handler that runs the playback service's player events, keyed by message.what: 1 restarts the
 * track under repeat mode 1 and otherwise calls gotoNext(false), 2 releases the wake lock, 3
 * advances or reopens depending on shouldBePlaying, 4 applies an audio focus change, 5 and 6 are
 * ignored, and 7 commits the precomputed next position and reloads its metadata. All state lives
 * in MediaPlaybackService and is reached through its static accessors.
 */
package unnamed;

import android.database.Cursor;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralvoza.equalizerplayer.MediaPlaybackService;

public class MediaPlaybackHandler extends Handler
{
    final MediaPlaybackService service;

    public MediaPlaybackHandler(MediaPlaybackService service)
    {
        this.service = service;
    }

    public void handleMessage(Message message)
    {
        MusicUtils.log("mMediaplayerHandler.handleMessage " + message.what);
        switch (message.what)
        {
        default:
            break;
        case 1:
            if (MediaPlaybackService.getRepeatMode(service) == 1)
            {
                service.seek(0L);
                service.play();
            }
            else
            {
            	service.gotoNext(false);
            }
            break;
        case 2:
        MediaPlaybackService.getWakeLock(service).release();

        break;
        case 3:
            if (MediaPlaybackService.shouldBePlaying)
            {
                service.gotoNext(true);
            }
            else
            {
                MediaPlaybackService.reopenCurrent(service);
            }
            break;
        case 4:
        // arg1 carries the audio focus change code forwarded by ServiceAudioFocusListener.
        switch (message.arg1)
            {
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
        case AudioManager.AUDIOFOCUS_NONE:
       default:
            Log.e("MediaPlaybackService", "Unknown audio focus change code");
            break;
        case AudioManager.AUDIOFOCUS_GAIN:
        	Log.v("MediaPlaybackService", "AudioFocus: received AUDIOFOCUS_GAIN");
        	// Resumes only if nothing is playing and the pause came from a transient loss; the
        	// flag is cleared first, so a second gain does nothing, and the player volume is set
        	// to 0 before play.
        	if (!service.isPlaying() && MediaPlaybackService.isPausedByTransientLoss(service))
        	{
        		MediaPlaybackService.setPausedByTransientLoss(service, false);
        		MediaPlaybackService.getPlayer(service).setVolume(0.0F);
        		service.play();
        	}
            return;
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
        	Log.v("MediaPlaybackService", "AudioFocus: received AUDIOFOCUS_LOSS_TRANSIENT");

            // The flag is set only while playing, so a transient loss that arrives during a user
            // pause cannot make a later gain start playback.
            if (service.isPlaying())
            	MediaPlaybackService.setPausedByTransientLoss(service,true);
               		if (service.isPlaying()){
               			service.pause();
               		}
            break;
        case AudioManager.AUDIOFOCUS_LOSS:
        Log.v("MediaPlaybackService", "AudioFocus: received AUDIOFOCUS_LOSS");
            if (service.isPlaying())
            {
            	// A permanent loss clears the flag, so a later AUDIOFOCUS_GAIN will not resume
            	// playback on its own.
            	MediaPlaybackService.setPausedByTransientLoss(service,false);
            }
            if (service.isPlaying())
            {
                service.pause();
            }
            break;
            }
        // After a break out of the inner focus switch, control falls through into these cases,
        // whose return ends the message; message 4 therefore never reaches case 7.
        case 5:
        case 6:
            return;
        case 7:
        	MediaPlaybackService.setPlayPos(service, MediaPlaybackService.getNextPlayPos(service));
            if (MediaPlaybackService.getCursor(service) != null)
            {
            	// The previous cursor is closed and cleared before the new one is fetched, so only
            	// one cursor is held at a time.
            	MediaPlaybackService.getCursor(service).close();
            	MediaPlaybackService.setCursor(service, null);
            }
            Cursor cursor = MediaPlaybackService.getCursorForId(service, MediaPlaybackService.getPlayList(service)[MediaPlaybackService.getPlayPos(service)]);
            MediaPlaybackService.setCursor(service, cursor);
            MediaPlaybackService.notifyChange(service, "ta.dalbemex.soundpro.metachanged");
            MediaPlaybackService.updateNotification(service);
            MediaPlaybackService.setNextTrack(service);
        }
    }
}
