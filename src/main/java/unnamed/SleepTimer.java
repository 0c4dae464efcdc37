package unnamed;

import android.content.Intent;
import android.os.CountDownTimer;

import com.ralvoza.equalizerplayer.MediaPlaybackService;

  /**
   * Keeps the static sleepTimeRemaining current and broadcasts a change on every tick. On finish it
   * sets the value to 0, and the sound is no longer fading, before the last broadcast.
   */
  public class SleepTimer extends CountDownTimer
  {
      final MediaPlaybackService service;
    public SleepTimer(MediaPlaybackService paramMediaPlaybackService, long paramLong1, long paramLong2) {
      super(paramLong1, paramLong2);
      this.service = paramMediaPlaybackService;
    }

    public void onFinish()
    {
    	MediaPlaybackService.sleepTimeRemaining = 0L;
    	MediaPlaybackService.soundFading = false;
    	Intent localIntent = new Intent("ta.dalbemex.soundpro.sleep.timer.change");
    	service.sendBroadcast(localIntent);
    }

    public void onTick(long paramLong)
    {
    	MediaPlaybackService.sleepTimeRemaining = paramLong;
    	Intent localIntent = new Intent("ta.dalbemex.soundpro.sleep.timer.change");
      service.sendBroadcast(localIntent);
    }
  }
