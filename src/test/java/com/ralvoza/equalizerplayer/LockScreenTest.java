/*
 * Drives the player and its playback service under Robolectric to check the lock screen that
 * screen-off opens and the drawer's sleep timer. setUp seeds two ten-minute tracks, launches the
 * player through Host, which creates and binds the service, and drains the activities the launch
 * started. After that, screenOff sees only what the screen-off broadcast starts. The helpers
 * advance the main looper by fixed amounts of simulated time instead of waiting, so a countdown or
 * animation moves only as far as a test asks. tearDown cancels the sleep timer before destroying
 * the service, so no timer outlives its test.
 */
package com.ralvoza.equalizerplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The lock screen that screen-off opens during playback, and the drawer's sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
	private Application app;
	private EqualizerPlayer player;
	private MediaPlaybackService service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Host.media();
		Host.track("/sdcard/Music/a.mp3", "Alpha", "Ann", "First", 600000);
		Host.track("/sdcard/Music/b.mp3", "Bravo", "Bob", "Second", 600000);
		player = Host.startPlayer(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).get();
		service = Host.service.get();
		// Empties the started-activity queue so that screenOff's getNextStartedActivity returns
		// only an activity the screen-off broadcast started, or null if it started none.
		while (shadowOf(app).getNextStartedActivity() != null)
			;
	}

	@After
	public void tearDown() {
		// The timer's state is read through the static MediaPlaybackService.sleepTimerActive, so
		// it is cancelled explicitly rather than left to the service's destruction.
		service.cancelSleepTimer();
		Host.service.destroy();
	}

	/**
	 * Runs main-looper tasks due within ms of simulated time; idle(0) runs only what is already
	 * due, which is how the work posted by a click or broadcast is flushed.
	 */
	private static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	private void play() {
		// Clicking the no-track hint starts playback of the first seeded track, "Alpha", as the
		// lock screen test later confirms.
		assertTrue(player.findViewById(R.id.notrackhint).performClick());
		idle(0);
		assertTrue(service.isPlaying());
	}

	private Intent screenOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(0);
		// Returns null when the broadcast started nothing, which is what
		// lockScreenDisabledOrNotPlayingDoesNotOpen asserts.
		return shadowOf(app).getNextStartedActivity();
	}

	private LockScreenActivity openLockScreen() {
		Intent started = screenOff();
		assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
		// Builds the lock screen from the very intent the app started, so it receives the extras
		// and flags the app sent; idle(200) then lets its delayed work run.
		ActivityController<LockScreenActivity> lock = Robolectric.buildActivity(LockScreenActivity.class, started).setup();
		idle(200);
		return lock.get();
	}

	private static String text(LockScreenActivity lock, int id) {
		return ((TextView) lock.findViewById(id)).getText().toString();
	}

	private static int background(LockScreenActivity lock) {
		// Tells the button's state by the drawable resource its background was created from,
		// either button_lock_play or button_lock_pause.
		return shadowOf(lock.findViewById(R.id.play_btn).getBackground()).getCreatedFromResId();
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
	}

	private ListView drawer() {
		return EqualizerPlayer.getDrawerList(player);
	}

	/** Taps row 1 of the drawer, the sleep timer. */
	private void tapSleepRow() {
		ListView list = drawer();
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		idle(0);
	}

	/** The text the sleep timer row shows. */
	private String sleepRow() {
		// Settles first so the drawer has laid out its rows and row 1 shows the latest countdown
		// tick.
		Host.settle(player);
		View row = drawer().getChildAt(1);
		return firstText(row);
	}

	/**
	 * Depth-first search returning the text of the first TextView in the subtree, or null if there
	 * is none; in the sleep timer row this is the title or countdown text.
	 */
	private static String firstText(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String s = firstText(((ViewGroup) view).getChildAt(i));
				if (s != null)
					return s;
			}
		return null;
	}

	/** Opens the sleep timer dialog from the drawer, types the entry and presses OK. */
	private void setSleepTimer(String minutes) {
		tapSleepRow();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.minutesEditText)).setText(minutes);
		assertTrue(dialog.findViewById(R.id.okDialogButton).performClick());
		idle(0);
		// The dialog closes on OK even when the entry is refused, as
		// sleepTimerRefusesEmptyOrNonNumericEntry relies on.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void screenOffOpensLockScreenThatControlsPlayback() {
		play();
		LockScreenActivity lock = openLockScreen();
		// Only the shape is checked, such as "9:05" for the time and a one- or two-digit number
		// followed by two words for the day.
		assertTrue(text(lock, R.id.time).matches("\\d{1,2}:\\d{2}"));
		assertTrue(text(lock, R.id.day).matches("\\d{1,2} \\S+ \\S+"));
		assertEquals("Alpha", text(lock, R.id.songtime));
		assertEquals("Ann", text(lock, R.id.artist));
		// Playback is running, so the button shows pause.
		assertEquals(R.drawable.button_lock_pause, background(lock));

		assertTrue(lock.findViewById(R.id.play_btn).performClick());
		idle(0);
		assertFalse(service.isPlaying());
		assertEquals(R.drawable.button_lock_play, background(lock));
		assertTrue(lock.findViewById(R.id.play_btn).performClick());
		idle(0);
		assertTrue(service.isPlaying());

		assertTrue(lock.findViewById(R.id.next_btn).performClick());
		idle(0);
		assertEquals("Bravo", service.getTrackName());
		assertEquals("Bravo", text(lock, R.id.songtime));
		assertTrue(lock.findViewById(R.id.pre_btn).performClick());
		idle(0);
		assertEquals("Alpha", service.getTrackName());
	}

	@Test
	public void lockScreenButtonFollowsServiceAndExitCloses() {
		play();
		LockScreenActivity lock = openLockScreen();
		// paused from elsewhere (the notification): updateLockScreenButton repaints the button
		app.sendBroadcast(new Intent("ta.dalbemex.soundpro.musicservicecommand.pause"));
		idle(0);
		assertFalse(service.isPlaying());
		assertEquals(R.drawable.button_lock_play, background(lock));
		// Playback resumed straight on the service, with no lock screen tap, must still repaint
		// the button.
		service.play();
		idle(0);
		assertEquals(R.drawable.button_lock_pause, background(lock));

		app.sendBroadcast(new Intent("ta.dalbemex.soundpro.exitlockscreen"));
		idle(0);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void lockScreenDisabledOrNotPlayingDoesNotOpen() {
		// The first check has nothing playing; the second is playing but has the lock screen
		// preference turned off.
		assertNull(screenOff());
		play();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enable_lockscreen", false).commit();
		assertNull(screenOff());
	}

	@Test
	public void sleepTimerCountsDownInDrawer() {
		String title = app.getString(R.string.sleep_timer);
		assertEquals(title, sleepRow());
		long now = System.currentTimeMillis();
		setSleepTimer("2");
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		// Two minutes is 2 × 60000 = 120000 ms after the time captured before the dialog, with
		// 5000 ms tolerance.
		assertEquals(now + 120000, alarm.triggerAtTime, 5000);
		Intent target = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(MediaPlaybackService.class.getName(), target.getComponent().getClassName());
		assertEquals("ta.dalbemex.soundpro.musicservicecommand.sleeptimer_exit", target.getAction());
		// After 1.5 s of simulated time, 120 − 1.5 leaves 118.5 s, shown as 00:01:58; the pattern
		// accepts any 00:01:5x after the title.
		idle(1500);
		assertTrue(sleepRow().matches(title + " +00:01:5\\d"));
	}

	@Test
	public void sleepTimerRefusesEmptyOrNonNumericEntry() {
		setSleepTimer("");
		setSleepTimer("ten");
		// Neither "" nor "ten" schedules an alarm or marks the timer active.
		assertNull(alarms().peekNextScheduledAlarm());
		assertFalse(MediaPlaybackService.sleepTimerActive);
		assertEquals(app.getString(R.string.sleep_timer), sleepRow());
	}

	@Test
	public void tappingRunningSleepTimerCancelsIt() {
		setSleepTimer("5");
		assertTrue(MediaPlaybackService.sleepTimerActive);
		// A tap while the timer runs cancels it instead of opening the dialog.
		tapSleepRow();
		assertNull(alarms().peekNextScheduledAlarm());
		assertFalse(MediaPlaybackService.sleepTimerActive);
		// Three simulated seconds let any pending countdown tick run, which must not bring the
		// countdown text back.
		idle(3000);
		assertEquals(app.getString(R.string.sleep_timer), sleepRow());
	}

	@Test
	public void sleepTimerExpiryPausesAndClosesLockScreen() {
		play();
		setSleepTimer("1");
		LockScreenActivity lock = openLockScreen();
		// the countdown runs out, then the alarm goes off and reaches the service
		idle(60000);
		assertEquals(app.getString(R.string.sleep_timer), sleepRow());
		// When the countdown runs out, the row's "img" entry is ic_drawer_sound_full again.
		assertEquals(R.drawable.ic_drawer_sound_full, ((Map) drawer().getAdapter().getItem(1)).get("img"));
		// fireAlarm sends the alarm's PendingIntent, which here only queues a service start;
		// deliverCommands hands it to the service's onStartCommand.
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		Host.deliverCommands();
		idle(0);
		assertFalse(service.isPlaying());
		assertTrue(lock.isFinishing());
		assertFalse(MediaPlaybackService.sleepTimerActive);
		assertEquals(app.getString(R.string.sleep_timer), sleepRow());
		// a new tap offers a new timer rather than cancelling the spent one
		tapSleepRow();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
