package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralvoza.equalizerplayer.MediaPlaybackService;

/**
 * Stops the service once it has gone idle. It bails out if it is already stopped, playing,
 * preparing, or if another message 1 is still queued.
 */
public class IdleStopHandler extends Handler {
    final MediaPlaybackService service;

    public IdleStopHandler(MediaPlaybackService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message message) {
        if (service.isStopped() ||
                MediaPlaybackService.isPlaybackActive(service) ||
                MediaPlaybackService.isPreparing(service) ||
                MediaPlaybackService.getIdleHandler(service).hasMessages(1))
            return;

        MediaPlaybackService.setStopScheduled(service, true);
        // stopSelf with the last start id only stops the service if no newer start command has
        // arrived since.
        service.stopSelf(MediaPlaybackService.getLastStartId(service));
    }
}
