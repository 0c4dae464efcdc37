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
    public SleepTimer(MediaPlaybackService service, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.service = service;
    }

    public void onFinish()
    {
    	MediaPlaybackService.sleepTimeRemaining = 0L;
    	MediaPlaybackService.soundFading = false;
    	service.sendBroadcast(new Intent("ta.dalbemex.soundpro.sleep.timer.change"));
    }

    public void onTick(long millisUntilFinished)
    {
    	MediaPlaybackService.sleepTimeRemaining = millisUntilFinished;
      service.sendBroadcast(new Intent("ta.dalbemex.soundpro.sleep.timer.change"));
    }
  }
