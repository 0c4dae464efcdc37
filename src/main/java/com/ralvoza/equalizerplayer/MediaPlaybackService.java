package com.ralvoza.equalizerplayer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.PlaybackParams;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import unnamed.MusicUtils;
import unnamed.IdleStopHandler;
import unnamed.MediaPlaybackHandler;
import unnamed.MediaServiceReceiver;
import unnamed.PlaybackEngine;
import unnamed.ServiceAudioFocusListener;
import unnamed.SleepTimer;
import unnamed.WeakServiceAdapter;

/**
 * Plays a queue of MediaStore audio ids in the background and owns the audio effects on the
 * player's session. Clients reach it through WeakServiceAdapter (PlaybackService).
 */
public class MediaPlaybackService extends Service {

	public static final String META_CHANGED = "ta.dalbemex.soundpro.metachanged";
	public static final String PLAYSTATE_CHANGED = "ta.dalbemex.soundpro.playstatechanged";
	public static final String SERVICECMD = "ta.dalbemex.soundpro.musicservicecommand";

	// enqueue actions; any other appends
	public static final int NOW = 1;
	public static final int NEXT = 2;

	/** Session id of the current player, kept by PlaybackEngine. */
	public static int audioSessionId = 0;
	/** The playing flag: true from play() until a pause or stop. */
	public static boolean shouldBePlaying = false;
	public static boolean sleepTimerActive = false;
	/** When the sleep alarm goes off (wall clock ms), 0 without one. */
	public static long sleepTimerTime = 0L;
	/** Milliseconds left on the sleep countdown, 0 when none runs. */
	public static long sleepTimeRemaining = 0L;
	/** True while a sleep countdown runs, so the sound is on its way out. */
	public static boolean soundFading = false;
	public static int visualizerType = 0;

	/** applyEnabled's flags for every effect: bit 0 equalizer, 1 bass boost, 2 virtualizer, 3 loudness. */
	public static final int STATE_FLAGS = 15;
	/** Given to setEffectEnabled in place of a session id: switches only the 0..100 slider's effect. */
	public static final int effectKey = -2;
	/** The band index of the preamp, which shifts all five bands. */
	public static final int PREAMP_BAND = 5;

	private static final int IDLE_DELAY = 60000;
	private static final int NOTIFICATION_ID = 1;
	private static final String[] CURSOR_COLS = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST,
			MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
			MediaStore.Audio.Media.ALBUM_ID };
	// band levels of the quick presets 1 folk, 2 flat, 3 dance, 4 classical, 5 pop, 6 rock
	private static final int[][] QUICK_PRESETS = { null, { 200, 0, 0, 200, -100 }, { 0, 0, 0, 0, 0 },
			{ 600, 0, 200, -200, 100 }, { 500, 300, -200, 400, 400 }, { -100, 200, 500, 100, -200 },
			{ 500, 300, -100, 300, 500 } };

	private PlaybackEngine player;
	private MediaPlaybackHandler mediaplayerHandler;
	private IdleStopHandler delayedStopHandler;
	private ServiceAudioFocusListener audioFocusListener;
	private MediaServiceReceiver serviceReceiver;
	private final WeakServiceAdapter binder = new WeakServiceAdapter(this);
	private SleepTimer sleepTimer;
	private PowerManager.WakeLock wakeLock;
	private AudioManager audioManager;
	private SharedPreferences effectPrefs;
	private final MediaAppWidgetProvider appWidgetProvider = MediaAppWidgetProvider.getInstance();

	private long[] playList = new long[0];
	private int playPos = -1;
	private int nextPlayPos = -1;
	private final ArrayList<Integer> history = new ArrayList<Integer>();
	private Cursor cursor;
	private String fileToPlay;
	// 0 off, 1 current track, 2 whole queue
	private int repeatMode = 0;
	// 0 off, 1 shuffle, 2 party shuffle
	private int shuffleMode = 0;
	private boolean pausedByTransientLoss = false;
	private boolean serviceInUse = false;
	private boolean stopScheduled = false;
	private boolean crossfade = false;
	private int serviceStartId = -1;
	private float currentVolume = 1.0f;
	private final Random random = new Random();

	// audio effects on the player's session
	private Equalizer equalizer;
	private BassBoost bassBoost;
	private Virtualizer virtualizer;
	private LoudnessEnhancer loudness;
	private int effectSession = -1;
	private boolean effectsOn;
	private boolean loudnessSwitch = true;
	private final int[] bandLevels = new int[5];
	private int bassStrength;
	private int virtualizerStrength;
	private int preampLevel;
	private int loudnessLevel;
	private int quickPreset;
	private int minLevel = -1500;
	private int maxLevel = 1500;
	private String[] bandNames = { "60Hz", "230Hz", "910Hz", "3.6kHz", "14kHz" };

	// raises the volume after start() muted the player
	private final Runnable fadeIn = new Runnable() {
		public void run() {
			currentVolume = Math.min(1.0f, currentVolume + 0.1f);
			player.setVolume(currentVolume);
			if (currentVolume < 1.0f)
				mediaplayerHandler.postDelayed(this, 10L);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.registerMediaButtonEventReceiver(new ComponentName(getPackageName(),
				MediaButtonIntentReceiver.class.getName()));
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
				.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
		wakeLock.setReferenceCounted(false);
		loadEffectSettings();

		mediaplayerHandler = new MediaPlaybackHandler(this);
		player = new PlaybackEngine(this);
		player.setHandler(mediaplayerHandler);
		delayedStopHandler = new IdleStopHandler(this);
		audioFocusListener = new ServiceAudioFocusListener(this);

		serviceReceiver = new MediaServiceReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(SERVICECMD);
		filter.addAction("ta.dalbemex.soundpro.stop");
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(SERVICECMD + ".notification_play_pause");
		filter.addAction(SERVICECMD + ".next");
		filter.addAction(SERVICECMD + ".previous");
		filter.addAction(SERVICECMD + ".togglepause");
		filter.addAction(SERVICECMD + ".pause");
		filter.addAction(SERVICECMD + ".play");
		filter.addAction(SERVICECMD + ".stop");
		filter.addAction(SERVICECMD + ".sleeptimer_exit");
		registerReceiver(serviceReceiver, filter);

		// stops the service if nobody starts or binds it
		delayedStopHandler.sendEmptyMessageDelayed(0, IDLE_DELAY);
	}

	@Override
	public void onDestroy() {
		if (shouldBePlaying)
			Log.e("MediaPlaybackService", "Service being destroyed while still playing.");
		shouldBePlaying = false;
		player.release();
		audioManager.abandonAudioFocus(audioFocusListener);
		audioManager.unregisterMediaButtonEventReceiver(new ComponentName(getPackageName(),
				MediaButtonIntentReceiver.class.getName()));
		delayedStopHandler.removeCallbacksAndMessages(null);
		mediaplayerHandler.removeCallbacksAndMessages(null);
		closeCursor();
		unregisterReceiver(serviceReceiver);
		if (sleepTimer != null)
			sleepTimer.cancel();
		wakeLock.release();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		delayedStopHandler.removeCallbacksAndMessages(null);
		serviceInUse = true;
		return binder;
	}

	@Override
	public void onRebind(Intent intent) {
		delayedStopHandler.removeCallbacksAndMessages(null);
		serviceInUse = true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		serviceStartId = startId;
		stopScheduled = false;
		if (intent != null && (intent.getAction() != null || intent.getStringExtra("command") != null)) {
			// commands of the notification, the widget and the sleep alarm
			serviceReceiver.onReceive(this, intent);
			if ((SERVICECMD + ".sleeptimer_exit").equals(intent.getAction()))
				cancelSleepTimer();
		}
		// the service may stop once it is idle
		delayedStopHandler.removeCallbacksAndMessages(null);
		delayedStopHandler.sendEmptyMessageDelayed(0, IDLE_DELAY);
		return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		serviceInUse = false;
		if (shouldBePlaying || pausedByTransientLoss)
			return true;
		// with a queue, or a track end to handle, stay a while in case a client comes back
		if (playList.length > 0 || mediaplayerHandler.hasMessages(1)) {
			delayedStopHandler.sendEmptyMessageDelayed(0, IDLE_DELAY);
			return true;
		}
		stopSelf(serviceStartId);
		return true;
	}

	/* Accessors for the helpers in unnamed/ */

	public static Handler getMediaPlayerHandler(MediaPlaybackService service) {
		return service.mediaplayerHandler;
	}

	/** A client is bound. */
	public static boolean isServiceInUse(MediaPlaybackService service) {
		return service.serviceInUse;
	}

	public static void setStopScheduled(MediaPlaybackService service, boolean scheduled) {
		service.stopScheduled = scheduled;
	}

	public static int getLastStartId(MediaPlaybackService service) {
		return service.serviceStartId;
	}

	/** The repeat mode as the player sets it (1 = repeat the current track). */
	public static int getRepeatMode(MediaPlaybackService service) {
		return service.repeatMode;
	}

	public static PowerManager.WakeLock getWakeLock(MediaPlaybackService service) {
		return service.wakeLock;
	}

	public static void reopenCurrent(MediaPlaybackService service) {
		service.openCurrentAndNext();
	}

	public static boolean isPausedByTransientLoss(MediaPlaybackService service) {
		return service.pausedByTransientLoss;
	}

	public static void setPausedByTransientLoss(MediaPlaybackService service, boolean paused) {
		service.pausedByTransientLoss = paused;
	}

	public static PlaybackEngine getPlayer(MediaPlaybackService service) {
		return service.player;
	}

	public static int getNextPlayPos(MediaPlaybackService service) {
		return service.nextPlayPos;
	}

	/** The same position as getNextPlayPos, -1 when nothing follows. */
	public static int getPendingNextIndex(MediaPlaybackService service) {
		return service.nextPlayPos;
	}

	public static void setPlayPos(MediaPlaybackService service, int pos) {
		if (service.playPos >= 0 && service.playPos != pos)
			service.history.add(service.playPos);
		service.playPos = pos;
	}

	public static int getPlayPos(MediaPlaybackService service) {
		return service.playPos;
	}

	public static Cursor getCursor(MediaPlaybackService service) {
		return service.cursor;
	}

	public static void setCursor(MediaPlaybackService service, Cursor cursor) {
		service.cursor = cursor;
		if (cursor != null && cursor.getCount() > 0)
			// the hand-off moved to this track
			service.fileToPlay = pathOf(cursor);
	}

	public static Cursor getCursorForId(MediaPlaybackService service, long id) {
		Cursor c = service.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, CURSOR_COLS,
				MediaStore.Audio.Media._ID + "=?", new String[] { String.valueOf(id) }, null);
		if (c != null)
			c.moveToFirst();
		return c;
	}

	public static long[] getPlayList(MediaPlaybackService service) {
		return service.playList;
	}

	public static void notifyChange(MediaPlaybackService service, String what) {
		service.notifyChange(what);
	}

	public static void updateNotification(MediaPlaybackService service) {
		service.updateNotification();
	}

	public static void setNextTrack(MediaPlaybackService service) {
		service.setNextTrack();
	}

	public static MediaAppWidgetProvider getAppWidgetProvider(MediaPlaybackService service) {
		return service.appWidgetProvider;
	}

	public static boolean isLockScreenSuspended(MediaPlaybackService service) {
		return PreferenceManager.getDefaultSharedPreferences(service).getBoolean("suspend_lockscreen", false);
	}

	public static boolean isLockScreenEnabled(MediaPlaybackService service) {
		return PreferenceManager.getDefaultSharedPreferences(service).getBoolean("enable_lockscreen", true);
	}

	public static boolean isPlaying(MediaPlaybackService service) {
		return shouldBePlaying;
	}

	/** The preamp level (the value of the bass seek bar). */
	public static int getPreampLevel(MediaPlaybackService service) {
		return service.preampLevel;
	}

	/** The bass boost strength, 0..1000. */
	public static int getBassStrength(MediaPlaybackService service) {
		return service.bassStrength;
	}

	/** The five band labels, the centre frequencies of the bands. */
	public static String[] getBandNames(MediaPlaybackService service) {
		return service.bandNames;
	}

	public static void setCrossfade(MediaPlaybackService service, boolean crossfade) {
		service.crossfade = crossfade;
	}

	public static int[] getBandLevels(MediaPlaybackService service) {
		return service.bandLevels;
	}

	/** The lowest band level. */
	public static int getEffectMinLevel(MediaPlaybackService service) {
		return service.minLevel;
	}

	/** The highest band level. */
	public static int getEffectMaxLevel(MediaPlaybackService service) {
		return service.maxLevel;
	}

	/** The virtualizer strength, 0..1000 (the preamp slider). */
	public static int getVirtualizerStrength(MediaPlaybackService service) {
		return service.virtualizerStrength;
	}

	/** The selected quick preset, 0 for none. */
	public static int getCurrentPreset(MediaPlaybackService service) {
		return service.quickPreset;
	}

	/** The loudness level, 0..100 (the third slider). */
	public static int getLoudnessLevel(MediaPlaybackService service) {
		return service.loudnessLevel;
	}

	/* Playback */

	public boolean isPlaying() {
		return shouldBePlaying;
	}

	/** True while playing: the play/pause buttons then show pause. */
	public boolean isPlaybackActive() {
		return shouldBePlaying;
	}

	public int getStatus() {
		return shouldBePlaying ? 1 : 0;
	}

	public void play() {
		audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		if (player.isPrepared()) {
			boolean wasPlaying = shouldBePlaying;
			// set before start(), which attaches the effects only while playing and mutes for the fade
			shouldBePlaying = true;
			currentVolume = 0f;
			player.start();
			mediaplayerHandler.removeCallbacks(fadeIn);
			mediaplayerHandler.post(fadeIn);
			delayedStopHandler.removeCallbacksAndMessages(null);
			updateNotification();
			if (!wasPlaying)
				notifyChange(PLAYSTATE_CHANGED);
		} else if (playList.length == 0 && shuffleMode == 2) {
			// party shuffle fills an empty queue
			setShuffleMode(2);
		}
	}

	public void pause() {
		pausePlayback();
	}

	public void pausePlayback() {
		mediaplayerHandler.removeCallbacks(fadeIn);
		if (shouldBePlaying) {
			player.pause();
			shouldBePlaying = false;
			gotoIdleState();
			notifyChange(PLAYSTATE_CHANGED);
		}
	}

	public void stop() {
		stop(true);
	}

	private void stop(boolean removeStatusIcon) {
		if (player.isPrepared())
			player.stop();
		fileToPlay = null;
		closeCursor();
		if (removeStatusIcon) {
			// with no file open this also removes the notification
			gotoIdleState();
			if (shouldBePlaying) {
				shouldBePlaying = false;
				notifyChange(PLAYSTATE_CHANGED);
			}
		}
	}

	private void gotoIdleState() {
		delayedStopHandler.removeCallbacksAndMessages(null);
		delayedStopHandler.sendEmptyMessageDelayed(0, IDLE_DELAY);
		stopForeground(false);
		updateNotification();
	}

	/** Seeks the current track; the position in ms, or -1 with nothing open. */
	public long seek(long pos) {
		if (!player.isPrepared())
			return -1L;
		long duration = player.getDuration();
		if (pos < 0)
			pos = 0;
		if (pos > duration)
			pos = duration;
		return player.seek(pos);
	}

	/** Seeks, as seek does. */
	public long seekTo(long pos) {
		return seek(pos);
	}

	public long getPosition() {
		return player.isPrepared() ? player.getPosition() : -1L;
	}

	/** The position of the current track in ms, -1 with nothing open. */
	public long getCurrentPosition() {
		return getPosition();
	}

	/** The duration of the current track in ms, -1 with nothing open. */
	public long getDuration() {
		return player.isPrepared() ? player.getDuration() : -1L;
	}

	/** The MediaStore id of the current track, -1 without one. */
	public long getAudioId() {
		synchronized (this) {
			if (playPos >= 0 && playPos < playList.length && player.isPrepared())
				return playList[playPos];
		}
		return -1L;
	}

	/** The album id of the current track. */
	public long getAlbumId() {
		synchronized (this) {
			if (cursor == null || cursor.getCount() == 0)
				return -1L;
			return cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
		}
	}

	public String getTrackName() {
		return cursorString(MediaStore.Audio.Media.TITLE);
	}

	public String getAlbumName() {
		return cursorString(MediaStore.Audio.Media.ALBUM);
	}

	public String getArtistName() {
		return cursorString(MediaStore.Audio.Media.ARTIST);
	}

	private synchronized String cursorString(String column) {
		if (cursor == null || cursor.getCount() == 0)
			return null;
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}

	public String getPath() {
		return fileToPlay;
	}

	/** The real audio session id of the player. */
	public int getAudioSessionId() {
		return player.getAudioSessionId();
	}

	/** Next track (the player's next button). */
	public void nextTrack(boolean force) {
		gotoNext(force);
	}

	public void next() {
		gotoNext(true);
	}

	/** Previous track (the player's previous button). */
	public void previousTrack() {
		prev();
	}

	/** Plays the current track (the player's rewind button calls it after seeking to 0). */
	public void clearQueue() {
		play();
	}

	public void setPlaybackSpeed(int speed) {
		if (Build.VERSION.SDK_INT >= 23 && player.isPrepared() && speed > 0) {
			PlaybackEngine.getPlayer(player).setPlaybackParams(new PlaybackParams().setSpeed(speed / 100f));
		}
	}

	public void gotoNext(boolean force) {
		synchronized (this) {
			int pos = getNextPosition(force);
			if (pos < 0) {
				// end of the queue
				if (player.isPrepared())
					player.seek(0);
				boolean wasPlaying = shouldBePlaying;
				shouldBePlaying = false;
				gotoIdleState();
				if (wasPlaying)
					notifyChange(PLAYSTATE_CHANGED);
				return;
			}
			setPlayPos(this, pos);
			openCurrentAndNext();
			play();
			notifyChange(META_CHANGED);
		}
	}

	public void prev() {
		synchronized (this) {
			if (playList.length <= 0)
				return;
			if (shuffleMode == 1 && !history.isEmpty()) {
				playPos = history.remove(history.size() - 1);
				if (playPos >= playList.length)
					playPos = 0;
			} else if (playPos > 0) {
				playPos--;
			} else {
				playPos = playList.length - 1;
			}
			openCurrentAndNext();
			play();
			notifyChange(META_CHANGED);
		}
	}

	/** The position after the current one, -1 at the end of the queue. */
	private int getNextPosition(boolean force) {
		int len = playList.length;
		if (len == 0)
			return -1;
		if (shuffleMode == 2) {
			// party shuffle: the queue grows as it plays
			if (playPos >= len - 1)
				appendRandomTracks(5);
			return playList.length > playPos + 1 ? playPos + 1 : -1;
		}
		if (shuffleMode == 1 && len > 1) {
			int pos = random.nextInt(len - 1);
			return pos >= playPos ? pos + 1 : pos;
		}
		if (playPos >= len - 1) {
			if (repeatMode == 0 && !force)
				return -1;
			return 0;
		}
		return playPos + 1;
	}

	private void setNextTrack() {
		// repeating the current track goes through the track-end message, so nothing is queued
		nextPlayPos = player.isPrepared() && repeatMode != 1 ? getNextPosition(false) : -1;
		if (nextPlayPos >= 0) {
			String path = pathForId(playList[nextPlayPos]);
			player.setNextDataSource(path);
			if (path == null)
				nextPlayPos = -1;
		} else if (player.isPrepared()) {
			player.setNextDataSource(null);
		}
	}

	/** Opens the track at playPos, skipping tracks that cannot be opened, and queues the next. */
	private void openCurrentAndNext() {
		synchronized (this) {
			closeCursor();
			if (playList.length == 0)
				return;
			stop(false);
			for (int tries = 0; tries < playList.length; tries++) {
				cursor = getCursorForId(this, playList[playPos]);
				if (cursor != null && cursor.getCount() > 0 && open(pathOf(cursor)))
					break;
				closeCursor();
				playPos = (playPos + 1) % playList.length;
			}
			if (cursor == null) {
				// nothing in the queue can be played
				gotoIdleState();
				if (shouldBePlaying) {
					shouldBePlaying = false;
					notifyChange(PLAYSTATE_CHANGED);
				}
				return;
			}
			setNextTrack();
		}
	}

	private boolean open(String path) {
		if (path == null)
			return false;
		fileToPlay = path;
		player.setDataSource(path);
		if (!player.isPrepared()) {
			player.stop();
			fileToPlay = null;
			return false;
		}
		return true;
	}

	private static String pathOf(Cursor c) {
		String data = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
		if (data != null && data.length() > 0)
			return data;
		return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/"
				+ c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
	}

	private String pathForId(long id) {
		Cursor c = getCursorForId(this, id);
		if (c == null)
			return null;
		try {
			return c.getCount() > 0 ? pathOf(c) : null;
		} finally {
			c.close();
		}
	}

	private void closeCursor() {
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
	}

	/** Opens and plays a file path or a content URI. */
	public void openPath(String path) {
		synchronized (this) {
			if (path == null)
				return;
			stop(false);
			Uri uri = path.startsWith("content://media/") ? Uri.parse(path) : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			String where = path.startsWith("content://media/") ? null : MediaStore.Audio.Media.DATA + "=?";
			String[] args = where == null ? null : new String[] { path };
			try {
				cursor = getContentResolver().query(uri, CURSOR_COLS, where, args, null);
			} catch (RuntimeException e) {
				cursor = null;
			}
			if (cursor != null && cursor.moveToFirst()) {
				playList = new long[] { cursor.getLong(0) };
				playPos = 0;
			} else {
				closeCursor();
				playList = new long[0];
				playPos = -1;
			}
			history.clear();
			if (open(path)) {
				setNextTrack();
				play();
			} else if (shouldBePlaying) {
				// nothing opened, so nothing plays
				shouldBePlaying = false;
				gotoIdleState();
				notifyChange(PLAYSTATE_CHANGED);
			}
			notifyChange(META_CHANGED);
		}
	}

	/** Replaces the queue with the list and plays from the position. */
	public void setQueuePosition(long[] list, int position) {
		synchronized (this) {
			if (list == null || list.length == 0)
				return;
			playList = list.clone();
			history.clear();
			playPos = position >= 0 && position < list.length ? position : 0;
			openCurrentAndNext();
			play();
			notifyChange(META_CHANGED);
		}
	}

	/** Plays the queue entry at the position. */
	public void setQueuePosition(int position) {
		synchronized (this) {
			if (position < 0 || position >= playList.length)
				return;
			setPlayPos(this, position);
			openCurrentAndNext();
			play();
			notifyChange(META_CHANGED);
		}
	}

	public void enqueue(long[] list, int action) {
		synchronized (this) {
			if (list == null || list.length == 0)
				return;
			int insertAt = action == NEXT && playPos + 1 < playList.length ? playPos + 1 : playList.length;
			long[] newList = new long[playList.length + list.length];
			System.arraycopy(playList, 0, newList, 0, insertAt);
			System.arraycopy(list, 0, newList, insertAt, list.length);
			System.arraycopy(playList, insertAt, newList, insertAt + list.length, playList.length - insertAt);
			playList = newList;
			if (playPos < 0 || action == NOW) {
				playPos = action == NOW ? insertAt : 0;
				openCurrentAndNext();
				if (action == NOW)
					play();
				notifyChange(META_CHANGED);
			} else {
				setNextTrack();
			}
		}
	}

	public long[] getQueue() {
		return playList.clone();
	}

	public int getQueueSize() {
		return playList.length;
	}

	/** The queue position of the track, -1 when it is not queued. */
	public int getTrackIndex(long id) {
		for (int i = 0; i < playList.length; i++) {
			if (playList[i] == id)
				return i;
		}
		return -1;
	}

	/** Removes every entry of the track from the queue; false when it was not queued. */
	public boolean removeTrack(long id) {
		synchronized (this) {
			long[] newList = new long[playList.length];
			int count = 0;
			boolean currentRemoved = false;
			int newPos = playPos;
			for (int i = 0; i < playList.length; i++) {
				if (playList[i] == id) {
					if (i == playPos)
						currentRemoved = true;
					else if (i < playPos)
						newPos--;
					continue;
				}
				newList[count++] = playList[i];
			}
			if (count == playList.length)
				return false;
			playList = new long[count];
			System.arraycopy(newList, 0, playList, 0, count);
			history.clear();
			if (count == 0) {
				stop(true);
				playPos = -1;
				notifyChange(META_CHANGED);
			} else if (currentRemoved) {
				boolean wasPlaying = shouldBePlaying;
				playPos = newPos >= count ? 0 : Math.max(newPos, 0);
				openCurrentAndNext();
				if (wasPlaying)
					play();
				notifyChange(META_CHANGED);
			} else {
				playPos = newPos;
				setNextTrack();
			}
			return true;
		}
	}

	/** The repeat mode: 0 off, 1 the current track, 2 the whole queue. */
	public void setRepeatMode(int mode) {
		synchronized (this) {
			repeatMode = mode;
			setNextTrack();
		}
	}

	public int getRepeatMode() {
		return repeatMode;
	}

	/** The shuffle mode: 0 off, 1 shuffle, 2 party shuffle, which fills the queue with random tracks and plays. */
	public void setShuffleMode(int mode) {
		synchronized (this) {
			shuffleMode = mode;
			if (mode == 2) {
				playList = new long[0];
				history.clear();
				playPos = -1;
				appendRandomTracks(10);
				if (playList.length > 0) {
					playPos = 0;
					openCurrentAndNext();
					play();
					notifyChange(META_CHANGED);
				}
			} else if (playPos >= 0) {
				setNextTrack();
			}
		}
	}

	public int getShuffleMode() {
		return shuffleMode;
	}

	private void appendRandomTracks(int count) {
		long[] all = MusicUtils.getAllTrackIds(this);
		if (all.length == 0)
			return;
		long[] newList = Arrays.copyOf(playList, playList.length + count);
		for (int i = playList.length; i < newList.length; i++)
			newList[i] = all[random.nextInt(all.length)];
		playList = newList;
	}

	/* Notification and broadcasts */

	private void notifyChange(String what) {
		Intent i = new Intent(what);
		i.putExtra("id", getAudioId());
		i.putExtra("artist", getArtistName());
		i.putExtra("album", getAlbumName());
		i.putExtra("track", getTrackName());
		i.putExtra("playing", shouldBePlaying);
		sendBroadcast(i);
		if (PLAYSTATE_CHANGED.equals(what))
			sendBroadcast(new Intent("ta.dalbemex.soundpro.updateLockScreenButton"));
		else if (META_CHANGED.equals(what) && getAudioId() >= 0)
			// a track starts: one more play for Most played
			MusicUtils.countPlay(this, getAudioId());
		appWidgetProvider.performUpdate(this, null);
	}

	/** Sends the service the command, from the notification and the widget. */
	static PendingIntent commandIntent(Context context, String command) {
		Intent intent = new Intent(SERVICECMD + "." + command);
		intent.setClass(context, MediaPlaybackService.class);
		return PendingIntent.getService(context, 0, intent, 0);
	}

	private void updateNotification() {
		if (fileToPlay == null) {
			stopForeground(true);
			return;
		}
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification);
		String title = getTrackName();
		views.setTextViewText(R.id.status_bar_track_name, title != null ? title : fileToPlay);
		String artist = getArtistName();
		views.setTextViewText(R.id.status_bar_artist_name,
				artist == null || MediaStore.UNKNOWN_STRING.equals(artist) ? getString(R.string.unknown_artist_name) : artist);
		views.setImageViewResource(R.id.status_bar_play, shouldBePlaying ? R.drawable.ic_media_pause : R.drawable.ic_media_play);
		views.setOnClickPendingIntent(R.id.status_bar_play, commandIntent(this, "notification_play_pause"));
		views.setOnClickPendingIntent(R.id.status_bar_next, commandIntent(this, "next"));
		views.setOnClickPendingIntent(R.id.status_bar_prev, commandIntent(this, "previous"));
		Intent open = new Intent(this, EqualizerPlayer.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.stat_notify_music)
				.setContent(views)
				.setOngoing(shouldBePlaying)
				.setContentIntent(PendingIntent.getActivity(this, 0, open, 0))
				.build();
		if (shouldBePlaying)
			startForeground(NOTIFICATION_ID, notification);
		else
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
	}

	/* Favourites, kept in the "Favorites" MediaStore playlist */

	public void toggleFavorite() {
		long id = getAudioId();
		if (id < 0)
			return;
		if (MusicUtils.isFavorite(this, id))
			MusicUtils.removeFromFavorites(this, id);
		else
			MusicUtils.addToFavorites(this, id);
	}

	public boolean isFavorite(long id) {
		return MusicUtils.isFavorite(this, id);
	}

	/* Sleep timer */

	/** Starts the sleep countdown of the given milliseconds (the drawer's sleep timer). */
	public void startSleepTimer(long millis) {
		if (sleepTimer != null)
			sleepTimer.cancel();
		sleepTimeRemaining = millis;
		sleepTimerTime = System.currentTimeMillis() + millis;
		soundFading = true;
		sleepTimer = new SleepTimer(this, millis, 1000L);
		sleepTimer.start();
	}

	public void cancelSleepTimer() {
		if (sleepTimer != null)
			sleepTimer.cancel();
		sleepTimer = null;
		sleepTimeRemaining = 0L;
		sleepTimerTime = 0L;
		soundFading = false;
		sleepTimerActive = false;
		sendBroadcast(new Intent("ta.dalbemex.soundpro.sleep.timer.change"));
	}

	/* Audio effects */

	private void loadEffectSettings() {
		effectPrefs = getSharedPreferences("effects", Context.MODE_PRIVATE);
		effectsOn = effectPrefs.getBoolean("enabled", true);
		for (int i = 0; i < bandLevels.length; i++)
			bandLevels[i] = effectPrefs.getInt("band" + i, 0);
		bassStrength = effectPrefs.getInt("bass", 0);
		virtualizerStrength = effectPrefs.getInt("virtualizer", 0);
		preampLevel = effectPrefs.getInt("preamp", 50);
		loudnessLevel = effectPrefs.getInt("loudness", 0);
		quickPreset = effectPrefs.getInt("preset", 0);
		minLevel = effectPrefs.getInt("min", minLevel);
		maxLevel = effectPrefs.getInt("max", maxLevel);
	}

	private void saveEffectSettings() {
		SharedPreferences.Editor editor = effectPrefs.edit();
		editor.putBoolean("enabled", effectsOn);
		for (int i = 0; i < bandLevels.length; i++)
			editor.putInt("band" + i, bandLevels[i]);
		editor.putInt("bass", bassStrength).putInt("virtualizer", virtualizerStrength).putInt("preamp", preampLevel)
				.putInt("loudness", loudnessLevel).putInt("preset", quickPreset).putInt("min", minLevel)
				.putInt("max", maxLevel).apply();
	}

	/**
	 * With a session id, creates the effects on that session (true) or releases them (false).
	 * With effectKey, switches only the effect of the 0..100 slider.
	 */
	public void setEffectEnabled(boolean enabled, int sessionId) {
		if (sessionId == effectKey) {
			loudnessSwitch = enabled;
		} else if (!enabled) {
			releaseEffects();
			return;
		} else if (sessionId != effectSession || equalizer == null) {
			releaseEffects();
			createEffects(sessionId);
		}
		applyEffects();
	}

	private void createEffects(int session) {
		effectSession = session;
		try {
			equalizer = new Equalizer(0, session);
			short[] range = equalizer.getBandLevelRange();
			// an effect that reports no range or frequencies keeps the usual ones
			if (range[0] < range[1]) {
				minLevel = range[0];
				maxLevel = range[1];
			}
			String[] names = new String[Math.max(5, (int) equalizer.getNumberOfBands())];
			for (short i = 0; i < names.length; i++)
				names[i] = i < equalizer.getNumberOfBands() && equalizer.getCenterFreq(i) > 0
						? frequencyName(equalizer.getCenterFreq(i)) : bandNames[i];
			bandNames = names;
		} catch (RuntimeException e) {
			Log.w("MediaPlaybackService", "no equalizer: " + e);
			equalizer = null;
		}
		try {
			bassBoost = new BassBoost(0, session);
		} catch (RuntimeException e) {
			Log.w("MediaPlaybackService", "no bass boost: " + e);
		}
		try {
			virtualizer = new Virtualizer(0, session);
		} catch (RuntimeException e) {
			Log.w("MediaPlaybackService", "no virtualizer: " + e);
		}
		try {
			if (Build.VERSION.SDK_INT >= 19)
				loudness = new LoudnessEnhancer(session);
		} catch (RuntimeException e) {
			Log.w("MediaPlaybackService", "no loudness enhancer: " + e);
		}
	}

	private static String frequencyName(int milliHertz) {
		int hertz = milliHertz / 1000;
		if (hertz < 1000)
			return hertz + "Hz";
		if (hertz < 10000 && hertz % 1000 != 0)
			return (hertz / 100) / 10f + "kHz";
		return hertz / 1000 + "kHz";
	}

	private void releaseEffects() {
		AudioEffect[] effects = { equalizer, bassBoost, virtualizer, loudness };
		for (AudioEffect effect : effects) {
			if (effect != null)
				effect.release();
		}
		equalizer = null;
		bassBoost = null;
		virtualizer = null;
		loudness = null;
		effectSession = -1;
	}

	/** Puts the stored levels and switches on the effects there are. */
	private void applyEffects() {
		try {
			if (equalizer != null) {
				int[] levels = quickPreset > 0 && quickPreset < QUICK_PRESETS.length ? QUICK_PRESETS[quickPreset] : bandLevels;
				// the preamp, 0..100 around 50, shifts every band by up to 1000 mB
				int offset = (preampLevel - 50) * 20;
				for (short i = 0; i < equalizer.getNumberOfBands() && i < levels.length; i++)
					equalizer.setBandLevel(i, (short) Math.max(minLevel, Math.min(maxLevel, levels[i] + offset)));
			}
			if (bassBoost != null)
				bassBoost.setStrength((short) bassStrength);
			if (virtualizer != null)
				virtualizer.setStrength((short) virtualizerStrength);
			if (loudness != null)
				loudness.setTargetGain(loudnessLevel * 10);
		} catch (RuntimeException e) {
			Log.w("MediaPlaybackService", "effect settings: " + e);
		}
		applyEnabled(effectsOn, STATE_FLAGS);
	}

	/** Switches the effects named by the flags on or off, without storing the switch. */
	public void applyEnabled(boolean enabled, int flags) {
		AudioEffect[] effects = { equalizer, bassBoost, virtualizer, loudness };
		for (int i = 0; i < effects.length; i++) {
			if (effects[i] != null && (flags & (1 << i)) != 0) {
				try {
					effects[i].setEnabled(enabled && (effects[i] != loudness || (loudnessSwitch && loudnessLevel > 0)));
				} catch (RuntimeException e) {
					Log.w("MediaPlaybackService", "effect switch: " + e);
				}
			}
		}
	}

	/** The on/off switch of all effects. */
	public boolean isEnabled() {
		return effectsOn;
	}

	public void setEnabled(boolean enabled) {
		effectsOn = enabled;
		saveEffectSettings();
		applyEnabled(enabled, STATE_FLAGS);
	}

	public boolean isEffectSwitchOn() {
		return effectsOn;
	}

	/** The effects are attached to a playing session. */
	public boolean isAudioEffectReady() {
		return equalizer != null;
	}

	/** A band level (band 0..4), which ends a quick preset, or the preamp (PREAMP_BAND). */
	public void setBandLevel(int band, int level) {
		if (band == PREAMP_BAND)
			preampLevel = level;
		else if (band >= 0 && band < bandLevels.length) {
			bandLevels[band] = level;
			quickPreset = 0;
		}
		saveEffectSettings();
		applyEffects();
	}

	/** The band the bass seek bar drives: the preamp. */
	public int getCurrentBand() {
		return PREAMP_BAND;
	}

	public int getMinBandLevel() {
		return minLevel;
	}

	/** A band level (the preset list sets the five bands with it). */
	public void setEffectParam(int band, int level) {
		setBandLevel(band, level);
	}

	public void setEffectBand(int band, int level) {
		setBandLevel(band, level);
	}

	public void setEffectLevel(int band, int level) {
		setBandLevel(band, level);
	}

	public int getEffectLevel(int band, int unused) {
		return band >= 0 && band < bandLevels.length ? bandLevels[band] : 0;
	}

	/** The bass boost strength, 0..1000 (the "bb" slider). */
	public void setEffectLevel(int strength) {
		bassStrength = strength;
		saveEffectSettings();
		applyEffects();
	}

	public void setBassStrength(int strength) {
		setEffectLevel(strength);
	}

	/** The virtualizer strength, 0..1000 (the preamp slider). */
	public void setEffectStrength(int strength) {
		virtualizerStrength = strength;
		saveEffectSettings();
		applyEffects();
	}

	/** The loudness level, 0..100 (the third slider); the service has one channel. */
	public void setVolume(int channel, int level) {
		loudnessLevel = level;
		saveEffectSettings();
		applyEffects();
	}

	public int getVolumeChannel() {
		return 0;
	}

	/** Selects a quick preset, 0 for none; its band levels replace the stored ones while selected. */
	public void setPreset(short preset) {
		quickPreset = preset;
		saveEffectSettings();
		applyEffects();
	}

	public void selectPreset(short preset) {
		setPreset(preset);
	}

	public int getPresetIndex() {
		return quickPreset;
	}

	@Override
	protected void dump(java.io.FileDescriptor fd, java.io.PrintWriter writer, String[] args) {
		writer.println("queue " + playList.length + ", position " + playPos + ", playing " + shouldBePlaying);
		MusicUtils.dumpLog(writer);
	}
}
