package unnamed;

import android.media.AudioManager;

import com.ralvoza.equalizerplayer.MediaPlaybackService;

  public class AudioFocusListener2
    implements AudioManager.OnAudioFocusChangeListener
  {
    final MediaPlaybackService service;
    public AudioFocusListener2(MediaPlaybackService paramMediaPlaybackService)
    {
      this.service = paramMediaPlaybackService;
    }

    /**
     * Forwards the change code as arg1 of message 4, so it is handled on the handler's thread.
     */
    public void onAudioFocusChange(int paramInt)
    {
    	MediaPlaybackService.getMediaPlayerHandler(service).obtainMessage(4, paramInt, 0).sendToTarget();
    }
  }
