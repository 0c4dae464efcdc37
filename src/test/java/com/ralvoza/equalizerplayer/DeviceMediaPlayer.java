package com.ralvoza.equalizerplayer;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stands in for the device's media player hand-off: Robolectric's media player ignores
 * setNextMediaPlayer, while a device starts the next player when the current one completes,
 * before the completion listener runs.
 */
@Implements(MediaPlayer.class)
public class DeviceMediaPlayer extends ShadowMediaPlayer {
	MediaPlayer next;

	@Implementation
	protected void setNextMediaPlayer(MediaPlayer next) {
		this.next = next;
	}

	@Override
	public void invokeCompletionListener() {
		if (next != null)
			next.start();
		super.invokeCompletionListener();
	}
}
