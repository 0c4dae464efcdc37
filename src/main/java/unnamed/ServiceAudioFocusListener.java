/*
 * Forwards each audio focus change from AudioManager to the service's media player handler as
 * message 4 with the change code in arg1, so focus handling runs on that handler's thread.
 */
package unnamed;

import android.media.AudioManager;

import com.ralvoza.equalizerplayer.MediaPlaybackService;

  public class ServiceAudioFocusListener
    implements AudioManager.OnAudioFocusChangeListener
  {
    final MediaPlaybackService service;
    public ServiceAudioFocusListener(MediaPlaybackService service)
    {
      this.service = service;
    }

    public void onAudioFocusChange(int focusChange)
    {
    	MediaPlaybackService.getMediaPlayerHandler(service).obtainMessage(4, focusChange, 0).sendToTarget();
    }
  }
