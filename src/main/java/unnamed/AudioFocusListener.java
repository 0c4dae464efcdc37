package unnamed;

import android.media.AudioManager;

import com.ralvoza.equalizerplayer.AudioPreview;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
	final AudioPreview preview;
	
	public AudioFocusListener(AudioPreview preview) {
		super();
		this.preview = preview;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		// With no player there is nothing to pause or resume, so focus is given up and the button
		// is left untouched.
		if(AudioPreview.getPlayer(preview) == null) {
			//no player, so give the focus back
			AudioPreview.getAudioManager(preview).abandonAudioFocus(this);
			return;
		}
		switch(focusChange) {
		case AudioManager.AUDIOFOCUS_GAIN:
			// Resumes only after a transient loss paused playback; clearing the flag first stops a
			// repeated gain from resuming again.
			if(AudioPreview.isResumeOnFocus(preview)) {
				AudioPreview.setResumeOnFocus(preview, false);
				AudioPreview.resumePlayback(preview);
			}
			break;
        
		case AudioManager.AUDIOFOCUS_LOSS:
			//permanent loss: pause and do not resume later
			AudioPreview.setResumeOnFocus(preview, false);
			AudioPreview.getPlayer(preview).pause();
			break;
        
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			//transient loss: pause and resume when the focus comes back
			if(AudioPreview.getPlayer(preview).isPlaying()) {
				AudioPreview.setResumeOnFocus(preview, true);
				AudioPreview.getPlayer(preview).pause();
			}
			break;
		}
		AudioPreview.updatePlayPauseButton(preview);
	}
}
