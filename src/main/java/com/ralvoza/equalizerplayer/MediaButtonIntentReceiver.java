/*
 * Receives ACTION_MEDIA_BUTTON broadcasts, maps the key code to a command, and on the first
 * key-down starts MediaPlaybackService with the action SERVICECMD plus "." plus the command. State
 * lives in static fields because each broadcast may reach a new receiver object. The down flag
 * suppresses further commands until the key-up, and lastClickTime times double clicks and holds. A
 * key-up resets the flags, and ordered broadcasts are aborted so other receivers don't act on the
 * same key.
 */
package com.ralvoza.equalizerplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;

import unnamed.MediaButtonHandler;

/**
 * Turns the keys of headsets and remote controls into the service's commands. Holding the
 * play/pause key opens the player through MediaButtonHandler.
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver {

	/**
	 * Milliseconds a play/pause key must stay down after its first press before message 1 is sent.
	 */
	private static final int LONG_PRESS_DELAY = 1000;
	/**
	 * Example: headset downs at 5000 and 5200 ms differ by 200, under 300, so the second sends
	 * "next".
	 */
	private static final int DOUBLE_CLICK = 300;

	/**
	 * Zero after a double click, so a third quick press (5300 − 0 > 300) is an ordinary toggle
	 * again.
	 */
	private static long lastClickTime = 0L;
	private static boolean down = false;
	private static boolean launched = false;
	private static Handler handler;

	public static boolean isPlayerLaunched() {
		return launched;
	}

	public static void setPlayerLaunched(boolean playerLaunched) {
		launched = playerLaunched;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()))
			return;
		KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		if (event == null)
			return;
		String command = null;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_MEDIA_STOP:
			command = "stop";
			break;
		case KeyEvent.KEYCODE_HEADSETHOOK:
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			command = "togglepause";
			break;
		case KeyEvent.KEYCODE_MEDIA_NEXT:
			command = "next";
			break;
		case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
			command = "previous";
			break;
		case KeyEvent.KEYCODE_MEDIA_PAUSE:
			command = "pause";
			break;
		case KeyEvent.KEYCODE_MEDIA_PLAY:
			command = "play";
			break;
		}
		if (command == null)
			return;
		// Kept static so a later key-up can remove the message that an earlier down queued.
		if (handler == null)
			handler = new MediaButtonHandler();
		long eventTime = event.getEventTime();
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// A further down before the key-up sends no new command.
			if (down) {
				// a held play/pause key opens the player, once
				if ("togglepause".equals(command) && lastClickTime != 0L
						&& eventTime - lastClickTime > LONG_PRESS_DELAY)
					handler.sendMessage(handler.obtainMessage(1, context.getApplicationContext()));
			} else if (event.getRepeatCount() == 0) {
				// a double click of the headset button skips to the next track
				if (event.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK && eventTime - lastClickTime < DOUBLE_CLICK) {
					command = "next";
					lastClickTime = 0L;
				} else {
					lastClickTime = eventTime;
				}
				Intent serviceCommand = new Intent(MediaPlaybackService.SERVICECMD + "." + command);
				serviceCommand.setClass(context, MediaPlaybackService.class);
				context.startService(serviceCommand);
				down = true;
			}
		} else {
			// Key-up removes any still-queued message 1 and clears the down and launched flags for
			// the next press.
			handler.removeMessages(1);
			down = false;
			setPlayerLaunched(false);
		}
		if (isOrderedBroadcast())
			abortBroadcast();
	}
}
