package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralvoza.equalizerplayer.MediaPlaybackService;

/**
 * Stops the service once it has gone idle. It bails out if it is playing, bound, paused by a
 * transient focus loss, or if a track end (message 1) is still queued.
 */
public class IdleStopHandler extends Handler {
    final MediaPlaybackService service;

    public IdleStopHandler(MediaPlaybackService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message message) {
        if (service.isPlaybackActive() ||
                MediaPlaybackService.isServiceInUse(service) ||
                MediaPlaybackService.isPausedByTransientLoss(service) ||
                MediaPlaybackService.getMediaPlayerHandler(service).hasMessages(1))
            return;

        MediaPlaybackService.setStopScheduled(service, true);
        // stopSelf with the last start id only stops the service if no newer start command has
        // arrived since.
        service.stopSelf(MediaPlaybackService.getLastStartId(service));
    }
}
