/*
 * Broadcast receiver owned by the playback service that maps intents onto service calls: an
 * appwidgetupdate command refreshes the given widget ids, the screen-off broadcast opens the lock
 * screen activity while music plays, and the custom music actions play, pause, skip, stop or end
 * the sleep timer. Several pausing actions also clear the paused-by-transient-loss flag so that a
 * later audio focus gain does not restart playback.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvoza.equalizerplayer.LockScreenActivity;
import com.ralvoza.equalizerplayer.MediaPlaybackService;

public class MediaServiceReceiver extends BroadcastReceiver {
    public MediaServiceReceiver(MediaPlaybackService service) {
        this.service = service;
    }

    final MediaPlaybackService service;

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The command extra is tested before the action, so an intent carrying command
        // appwidgetupdate is handled as a widget update whatever its action.
        String cmd = intent.getStringExtra("command");

        if ("appwidgetupdate".equals(cmd)) {
            // When the extra is absent, getIntArrayExtra gives null and that null is passed on to
            // performUpdate.
            int[] appWidgetIds = intent.getIntArrayExtra("appWidgetIds");
            MediaPlaybackService.getAppWidgetProvider(service).performUpdate(service, appWidgetIds);
        } else if ("ta.dalbemex.soundpro.stop".equals(action)) {
            if (service.isPlaying()) {
                service.pause();
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // The lock screen opens only when it is enabled, not suspended, and music is playing;
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
            // rather than an activity.
            if (!MediaPlaybackService.isLockScreenSuspended(service)
                    && MediaPlaybackService.isLockScreenEnabled(service)) {
                if (service.isPlaying()) {
                    Intent lockScreen = new Intent();
                    lockScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    lockScreen.setClass(context, LockScreenActivity.class);
                    service.startActivity(lockScreen);
                }
            }
        } else if ("ta.dalbemex.soundpro.musicservicecommand.notification_play_pause".equals(action)) {
            if (service.isPlaying()) {
                service.pause();
            } else {
                service.play();
            }
        } else if ("ta.dalbemex.soundpro.musicservicecommand.next".equals(action)) {
            service.gotoNext(true);
        } else if ("ta.dalbemex.soundpro.musicservicecommand.previous".equals(action)) {
            service.prev();
        } else if ("ta.dalbemex.soundpro.musicservicecommand.togglepause".equals(action)) {
            // Unlike the notification play/pause action above, this toggle clears the
            // transient-loss flag when it pauses.
            if (service.isPlaying()) {
                service.pause();
                MediaPlaybackService.setPausedByTransientLoss(service, false);
            } else {
                service.play();
            }
        } else if ("ta.dalbemex.soundpro.musicservicecommand.pause".equals(action)) {
            service.pause();
            MediaPlaybackService.setPausedByTransientLoss(service, false);
        } else if ("ta.dalbemex.soundpro.musicservicecommand.play".equals(action)) {
            service.play();
        } else if ("ta.dalbemex.soundpro.musicservicecommand.stop".equals(action)) {
            // Stop is a pause followed by a seek to 0, leaving the position at the start of the
            // track.
            service.pause();
            MediaPlaybackService.setPausedByTransientLoss(service, false);
            service.seek(0L);
        } else if ("ta.dalbemex.soundpro.musicservicecommand.sleeptimer_exit".equals(action)) {
            service.pause();
            MediaPlaybackService.setPausedByTransientLoss(service, false);
            // LockScreenReceiver handles this exit broadcast by finishing the lock screen
            // activity; the static sleepTimerActive flag is cleared afterwards.
            service.getApplicationContext().sendBroadcast(new Intent("ta.dalbemex.soundpro.exitlockscreen"));
            MediaPlaybackService.sleepTimerActive = false;
        }
    }
}
