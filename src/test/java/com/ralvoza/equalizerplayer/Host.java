package com.ralvoza.equalizerplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import media.MediaStoreProvider;

/**
 * Plays the host's part under Robolectric: the media provider and its rows, the media player's
 * answers for those files, the service's creation and binding, and drawing frames.
 */
public final class Host {

	public static ServiceController<MediaPlaybackService> service;

	private Host() {
	}

	/** Registers the media provider stand-in. */
	public static void media() {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
	}

	/** Adds a track to the media provider and lets the media player play its file. */
	public static long track(String path, String title, String artist, String album, int duration) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.Media.DATA, path);
		values.put(MediaStore.Audio.Media.TITLE, title);
		values.put(MediaStore.Audio.Media.ARTIST, artist);
		values.put(MediaStore.Audio.Media.ALBUM, album);
		values.put(MediaStore.Audio.Media.DURATION, duration);
		values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
		values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
		Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		playable(path, duration);
		playable(uri.toString(), duration);
		return ContentUris.parseId(uri);
	}

	/** Adds a video to the media provider and lets the media player play its file. */
	public static long video(String path, String title, int duration) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Video.Media.DATA, path);
		values.put(MediaStore.Video.Media.TITLE, title);
		values.put(MediaStore.Video.Media.DISPLAY_NAME, path.substring(path.lastIndexOf('/') + 1));
		values.put(MediaStore.Video.Media.DURATION, duration);
		values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
		Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		playable(path, duration);
		playable(Uri.parse(path).toString(), duration);
		return ContentUris.parseId(uri);
	}

	/** The media player prepares this path or URI at once and reports the given length. */
	public static void playable(String source, int duration) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(duration, 0));
	}

	/** Reads a media list: one line a file, "audio|path|title|artist|album|ms" or "video|path|title|ms". */
	public static void mediaList(String file) throws IOException {
		try (BufferedReader in = new BufferedReader(new FileReader(file))) {
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.trim().split("\\|");
				if (f[0].equals("audio"))
					track(f[1], f[2], f[3], f[4], Integer.parseInt(f[5]));
				else if (f[0].equals("video"))
					video(f[1], f[2], Integer.parseInt(f[3]));
			}
		}
	}

	/** Creates the playback service as the system does and answers binds with its binder. */
	public static MediaPlaybackService startService() {
		Application app = RuntimeEnvironment.getApplication();
		if (service == null || service.get().getApplication() != app) {
			service = Robolectric.buildService(MediaPlaybackService.class).create();
			Intent bind = new Intent(app, MediaPlaybackService.class);
			shadowOf(app).setComponentNameAndServiceForBindService(
					new ComponentName(app, MediaPlaybackService.class), service.get().onBind(bind));
		}
		return service.get();
	}

	/** Hands the service the commands sent to it with startService, as the system would. */
	public static void deliverCommands() {
		Application app = RuntimeEnvironment.getApplication();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			if (MediaPlaybackService.class.getName().equals(i.getComponent().getClassName()))
				service.get().onStartCommand(i, 0, 1);
	}

	/** Starts EqualizerPlayer as the launcher does, with the service running. */
	public static ActivityController<EqualizerPlayer> startPlayer(Intent intent) {
		startService();
		// The system context a device gives the activity thread; LocalActivityManager's launches read it.
		ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mSystemContext",
				RuntimeEnvironment.getApplication().getBaseContext());
		ActivityController<EqualizerPlayer> player = Robolectric.buildActivity(EqualizerPlayer.class, intent).setup();
		settle(player.get());
		deliverCommands();
		return player;
	}

	/** Lets the worker threads' queries finish and the screen settle. */
	public static void settleAll(Activity activity) {
		for (int i = 0; i < 3; i++) {
			for (Looper looper : ShadowLooper.getAllLoopers())
				if (looper != Looper.getMainLooper())
					shadowOf(looper).idle();
			settle(activity);
		}
	}

	/** Draws frames while the main looper idles, so that animations and slides settle. */
	public static Bitmap settle(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = null;
		for (int i = 0; i < 40; i++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			if (decor.getWidth() > 0 && decor.getHeight() > 0) {
				bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
				decor.draw(new Canvas(bitmap));
			}
		}
		return bitmap;
	}
}
