/*
 * Drives the music side end to end. setUp fills the media library with three 300000 ms tracks and
 * launches EqualizerPlayer as the launcher would. Each test then acts through one surface: the
 * player's buttons, raw touches, the foreground notification, a media-button broadcast, the
 * home-screen widget or audio focus callbacks. It checks the result on the MediaPlaybackService
 * captured in setUp. Actions are followed by running the main looper, and idle(ms) advances the
 * looper clock so playback time, scans, track ends and the idle stop can be checked without real
 * waiting.
 */
package com.ralvoza.equalizerplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import unnamed.MusicUtils;
import unnamed.PlaybackEngine;

/** The music side from EqualizerPlayer's controls, the notification, media buttons and the widget. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
	/**
	 * Length of each library track in ms. 300000 ms is the 5:00 the now-playing screen shows as
	 * total, and seek(LENGTH - 1000) puts playback one second before a track ends.
	 */
	private static final int LENGTH = 300000;
	private EqualizerPlayer player;
	/**
	 * Captured once after launch; the tests read playback state from it directly rather than
	 * through the screen.
	 */
	private MediaPlaybackService service;

	@Before
	public void setUp() {
		// media() goes first so the tracks below land in a fresh library; Alpha, Bravo, Charlie is
		// also the queue order the tests expect from play-all.
		Host.media();
		Host.track("/sdcard/Music/a.mp3", "Alpha", "Ann", "First", LENGTH);
		Host.track("/sdcard/Music/b.mp3", "Bravo", "Bob", "Second", LENGTH);
		Host.track("/sdcard/Music/c.mp3", "Charlie", "Cid", "Third", LENGTH);
		player = Host.startPlayer(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).get();
		service = Host.service.get();
	}

	@After
	public void tearDown() {
		// Ends the service after every test; destroyReleasesTheQueuedNextTrack starts a new one so
		// this still has a live service to destroy.
		Host.service.destroy();
	}

	private void click(int id) {
		// performClick returns false when no click listener is attached, so the assertion catches
		// a button that does nothing.
		assertTrue(player.findViewById(id).performClick());
		// Runs the work the click posted for now before the test checks state.
		idle(0);
	}

	private static void idle(long ms) {
		// Moves the main looper's clock forward by ms and runs every task that falls due, so
		// idle(5000) stands for five seconds of playback.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	private String text(int id) {
		return ((TextView) player.findViewById(id)).getText().toString();
	}

	private void playAll() {
		// With nothing queued the player shows the no-track hint; tapping it queues the whole
		// library and starts the first track.
		click(R.id.notrackhint);
	}

	private void touch(View view, int action, long downTime) {
		// DOWN and UP of one press must carry the same downTime to form one gesture; the point (5,
		// 5) only has to lie inside the view.
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 5, 5, 0);
		view.dispatchTouchEvent(event);
		// Returns the event to the pool once the view has handled it.
		event.recycle();
	}

	/** Sends the PendingIntent of a RemoteViews button, as the host does on a tap, and delivers it. */
	private static void tap(View remote, int id) {
		// On a view inflated from RemoteViews the click fires the button's PendingIntent.
		assertTrue(remote.findViewById(id).performClick());
		idle(0);
		// Idling on both sides of deliverCommands lets the sent intent be recorded first and the
		// command's effects run before the test checks.
		Host.deliverCommands();
		idle(0);
	}

	@Test
	public void tapHintPlaysAll() {
		playAll();
		assertTrue(service.isPlaying());
		assertEquals(3, service.getQueueSize());
		assertEquals("Alpha", service.getTrackName());
		// Once a queue exists the hint is hidden.
		assertEquals(View.GONE, player.findViewById(R.id.notrackhint).getVisibility());
		// the sound plays, and at full volume once the fade-in is over
		ShadowMediaPlayer sound = shadowOf(PlaybackEngine.getPlayer(MediaPlaybackService.getPlayer(service)));
		assertTrue(sound.isReallyPlaying());
		assertEquals(1f, sound.getLeftVolume(), 0f);
	}

	@Test
	public void destroyReleasesTheQueuedNextTrack() {
		playAll();
		// DeviceMediaPlayer is the shadow used for MediaPlayer here; its next field holds the
		// player prepared for the following track once Alpha starts.
		MediaPlayer next = ((DeviceMediaPlayer) Shadow.extract(PlaybackEngine.getPlayer(MediaPlaybackService.getPlayer(service)))).next;
		assertNotNull(next);
		Host.service.destroy();
		// END is the state a MediaPlayer reaches after release, so destroying the service must
		// release the queued player as well as the current one.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(next).getState());
		// A new service replaces the destroyed one so tearDown's destroy has something to act on.
		Host.service = null;
		Host.startService();
	}

	@Test
	public void playPause() {
		playAll();
		click(R.id.np_play);
		assertFalse(service.isPlaying());
		long at = service.getPosition();
		idle(5000);
		// While paused, five seconds of looper time leave the position unchanged.
		assertEquals(at, service.getPosition());
		click(R.id.np_play);
		assertTrue(service.isPlaying());
		idle(5000);
		assertTrue(service.getPosition() > at);
	}

	@Test
	public void nextPrevious() {
		playAll();
		click(R.id.np_next);
		assertEquals("Bravo", service.getTrackName());
		assertEquals("Bravo", text(R.id.title));
		// From Bravo, previous goes back to Alpha and playback continues.
		click(R.id.np_prev);
		assertEquals("Alpha", service.getTrackName());
		assertEquals("Alpha", text(R.id.title));
		assertTrue(service.isPlaying());
	}

	@Test
	public void holdNextScansForwardAndPreviousBack() {
		playAll();
		// Pauses first so the position moves only through the scan, not through playback.
		click(R.id.np_play);
		long start = service.getPosition();
		View next = player.findViewById(R.id.np_next);
		long down = SystemClock.uptimeMillis();
		touch(next, MotionEvent.ACTION_DOWN, down);
		idle(3000);
		// while held, the scan seeks as it goes: 10 ms of track a held ms
		assertTrue(service.getPosition() - start > 20000);
		touch(next, MotionEvent.ACTION_UP, down);
		idle(0);
		long scanned = service.getPosition() - start;
		// At the scan rate, a 3000 ms hold is about 30000 ms of track; the bounds 20000 to 35000
		// allow slack either side and show the scan stopped on release.
		assertTrue("scanned " + scanned, scanned > 20000 && scanned < 35000);
		View prev = player.findViewById(R.id.np_prev);
		down = SystemClock.uptimeMillis();
		touch(prev, MotionEvent.ACTION_DOWN, down);
		idle(2000);
		touch(prev, MotionEvent.ACTION_UP, down);
		idle(0);
		// The 2000 ms backward hold must undo more than 10000 ms of the forward scan while staying
		// within Alpha.
		assertTrue(service.getPosition() < start + scanned - 10000);
		assertEquals("Alpha", service.getTrackName());
	}

	@Test
	public void dragSeekBar() {
		playAll();
		click(R.id.np_play);
		SeekBar bar = (SeekBar) player.findViewById(R.id.progress_horizontal);
		// The bar must have been laid out, or every x value below would be 0.
		assertTrue(bar.getWidth() > 0);
		long down = SystemClock.uptimeMillis();
		int y = bar.getHeight() / 2;
		// DOWN at a quarter of the width, a move to half, then UP there; the service should end at
		// half the track, 150000 ms, within LENGTH / 20 = 15000 ms.
		bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, bar.getWidth() / 4, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_MOVE, bar.getWidth() / 2, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, bar.getWidth() / 2, y, 0));
		idle(0);
		assertEquals(LENGTH / 2, service.getPosition(), LENGTH / 20);
	}

	@Test
	public void shuffleToggleAndRepeatCycle() {
		playAll();
		// np_repeat toggles the shuffle mode between 1 and 0, and np_shuffle cycles the repeat
		// mode 0, 2, 1, 0; each change shows a toast with the mode's text.
		click(R.id.np_repeat);
		assertEquals(1, service.getShuffleMode());
		assertEquals(player.getString(R.string.shuffle_all), ShadowToast.getTextOfLatestToast());
		click(R.id.np_repeat);
		assertEquals(0, service.getShuffleMode());
		assertEquals(player.getString(R.string.shuffle_off), ShadowToast.getTextOfLatestToast());
		click(R.id.np_shuffle);
		assertEquals(2, service.getRepeatMode());
		assertEquals(player.getString(R.string.party_shuffle), ShadowToast.getTextOfLatestToast());
		click(R.id.np_shuffle);
		assertEquals(1, service.getRepeatMode());
		assertEquals(player.getString(R.string.repeat_current), ShadowToast.getTextOfLatestToast());
		click(R.id.np_shuffle);
		assertEquals(0, service.getRepeatMode());
		assertEquals(player.getString(R.string.repeat_off), ShadowToast.getTextOfLatestToast());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void currentTrackShown() throws Exception {
		// red art for the first track's album
		File art = File.createTempFile("art", ".png");
		// A plain 64 by 64 red image, so the centre pixel tells this art apart from any
		// placeholder.
		Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(art)) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ContentValues values = new ContentValues();
		// Reads the album id from column 5 of the cursor the service builds for audio id 1.
		values.put("album_id", MediaPlaybackService.getCursorForId(service, 1).getLong(5));
		values.put("_data", art.getPath());
		// Registers the file as that album's art in the media provider.
		player.getContentResolver().insert(Uri.parse("content://media/external/audio/albumart"), values);
		playAll();
		click(R.id.np_play);
		ImageView artwork = (ImageView) player.findViewById(R.id.albumartView);
		// the art loads on a worker thread; the placeholder may show first
		for (int i = 0; i < 200 && centre(artwork) != Color.RED; i++) {
			Thread.sleep(20);
			idle(10);
		}
		assertEquals(Color.RED, centre(artwork));
		assertEquals("Alpha", text(R.id.title));
		assertEquals("Ann", text(R.id.artistname));
		// Elapsed time is compared with the formatter's output for the current position in
		// seconds, so it holds whatever the position is.
		assertEquals(MusicUtils.makeTimeString(player, service.getPosition() / 1000), text(R.id.nowplaying_time_elapsed));
		// 300000 ms is 300 s, shown as 5:00.
		assertEquals("5:00", text(R.id.nowplaying_time_total));
	}

	private static int centre(ImageView view) {
		// A drawable that is not a BitmapDrawable gives 0, which the caller treats as not yet
		// loaded.
		if (!(view.getDrawable() instanceof BitmapDrawable))
			return 0;
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
	}

	@Test
	public void nextTrackStartsWhenOneEnds() {
		playAll();
		// One second before the end; idle(2000) covers that second so the completion fires.
		service.seek(LENGTH - 1000);
		idle(2000);
		assertEquals("Bravo", service.getTrackName());
		assertTrue(service.isPlaying());
		assertEquals("Bravo", text(R.id.title));
		// Three more seconds must show on the new track's position, so the prepared next player
		// really runs.
		idle(3000);
		assertTrue("the next track's player plays", service.getPosition() >= 3000);
	}

	@Test
	public void queueEndsCleanly() {
		playAll();
		// Previous from the first track wraps to the last one, Charlie.
		click(R.id.np_prev);
		assertEquals("Charlie", service.getTrackName());
		service.seek(LENGTH - 1000);
		idle(2000);
		assertFalse(service.isPlaying());
		assertEquals("Charlie", service.getTrackName());
		// After the last track ends with repeat off, playback stops and the position returns to 0
		// on the same track.
		assertEquals(0, service.getPosition());
	}

	@Test
	public void repeatCurrentOnTrackEnd() {
		playAll();
		// Two clicks take repeat from 0 to 2 and then to 1, the repeat-current mode.
		click(R.id.np_shuffle);
		click(R.id.np_shuffle);
		service.seek(LENGTH - 1000);
		idle(2000);
		assertEquals("Alpha", service.getTrackName());
		assertTrue(service.isPlaying());
		// Alpha restarted instead of moving on, so its position is back near the start.
		assertTrue(service.getPosition() < 10000);
	}

	@Test
	public void notificationButtons() {
		playAll();
		// The content RemoteViews of the service's foreground notification, inflated with the
		// player as context so its buttons can be clicked like views.
		Notification notification = shadowOf(service).getLastForegroundNotification();
		View remote = notification.contentView.apply(player, null);
		assertEquals("Alpha", ((TextView) remote.findViewById(R.id.status_bar_track_name)).getText().toString());
		tap(remote, R.id.status_bar_next);
		assertEquals("Bravo", service.getTrackName());
		tap(remote, R.id.status_bar_prev);
		assertEquals("Alpha", service.getTrackName());
		tap(remote, R.id.status_bar_play);
		// The play button pauses when playing.
		assertFalse(service.isPlaying());
	}

	@Test
	public void mediaButton() {
		playAll();
		Application app = RuntimeEnvironment.getApplication();
		// A real key press sends both DOWN and UP; after the pair only one skip must happen, to
		// Bravo and not Charlie.
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
			app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
					.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, KeyEvent.KEYCODE_MEDIA_NEXT)));
		idle(0);
		Host.deliverCommands();
		assertEquals("Bravo", service.getTrackName());
	}

	@Test
	public void widgetShowsTrackAndActs() {
		playAll();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(player));
		// Creating the widget runs the provider's update; idle lets it finish before the view is
		// read.
		int id = widgets.createWidget(MediaAppWidgetProvider.class, R.layout.album_appwidget);
		idle(0);
		View view = widgets.getViewFor(id);
		assertTrue(((TextView) view.findViewById(R.id.title)).getText().toString().contains("Alpha"));
		tap(view, R.id.control_next);
		assertEquals("Bravo", service.getTrackName());
		// The view is fetched again because the widget shows new content after the track change.
		assertTrue(((TextView) widgets.getViewFor(id).findViewById(R.id.title)).getText().toString().contains("Bravo"));
	}

	@Test
	public void likeAndUnlike() {
		playAll();
		long id = service.getAudioId();
		click(R.id.np_like);
		assertTrue(service.isFavorite(id));
		assertEquals(player.getString(R.string.like_added), ShadowToast.getTextOfLatestToast());
		click(R.id.np_like);
		assertFalse(service.isFavorite(id));
		// The second click removes the like and shows the added_to_dislike text.
		assertEquals(player.getString(R.string.added_to_dislike), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void partyShuffleFromDrawer() {
		ListView drawer = (ListView) player.findViewById(R.id.left_drawer);
		// Drawer item 0 turns on shuffle mode 2; the queue grows past the three library tracks, so
		// it must hold repeats.
		assertTrue(drawer.performItemClick(null, 0, 0));
		idle(0);
		assertEquals(2, service.getShuffleMode());
		assertTrue(service.isPlaying());
		assertTrue(service.getQueueSize() > 3);
	}

	@Test
	public void viewIntentPlaysFile() {
		// The view intent reaches the same service captured in setUp, which switches to that file.
		Host.startPlayer(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File("/sdcard/Music/c.mp3"))));
		assertTrue(service.isPlaying());
		assertEquals("Charlie", service.getTrackName());
	}

	@Test
	public void fileThatFailsToOpenLeavesNothingPlaying() {
		playAll();
		// The path was never registered as playable, so opening fails and the earlier play-all
		// does not carry on either.
		Host.startPlayer(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File("/sdcard/Music/missing.mp3"))));
		assertFalse(service.isPlaying());
	}

	@Test
	public void fileOutsideTheLibraryStopsAtItsEnd() {
		// Registers a playable file with no library entry.
		Host.playable("/sdcard/Download/d.mp3", LENGTH);
		Host.startPlayer(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File("/sdcard/Download/d.mp3"))));
		assertTrue(service.isPlaying());
		service.seek(LENGTH - 1000);
		idle(2000);
		// Outside the library there is no queue to advance through, so playback ends with the
		// file.
		assertFalse(service.isPlaying());
	}

	@Test
	public void focusLossAndRegain() {
		playAll();
		AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) player.getSystemService(
				android.content.Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		idle(0);
		assertFalse(service.isPlaying());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		idle(0);
		// A transient loss pauses and regaining focus resumes.
		assertTrue(service.isPlaying());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		idle(0);
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		idle(0);
		// After a permanent loss, a later gain does not resume.
		assertFalse(service.isPlaying());
	}

	@Test
	public void idleStop() {
		playAll();
		click(R.id.np_play);
		// Paused with no client bound, the service must stop itself within 61 seconds of looper
		// time.
		service.onUnbind(new Intent(player, MediaPlaybackService.class));
		idle(61000);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
