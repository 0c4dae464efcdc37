/*
 * Checks EqualizerPlayer's main screen: the bound service, the browsers that tabs open in the list
 * frame, the drawer, the sliding now-playing panel and views driven by preferences. launch seeds
 * one two-minute track and starts the player through Host, so each test begins with the service
 * bound and the frame empty. Most interaction goes through real key and touch events, each
 * followed by Host.settle, which idles the main looper in 16 ms steps while drawing frames so
 * slides finish before assertions. The frame's child count stands for the number of open browsers.
 */
package com.ralvoza.equalizerplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Kept so that playerFollowsThePreferences can pause and resume the activity.
	 */
	private ActivityController<EqualizerPlayer> controller;
	private EqualizerPlayer player;

	@Before
	public void launch() {
		Host.media();
		Host.track("/sdcard/Music/a.mp3", "Alpha", "Ann", "First", 120000);
		controller = Host.startPlayer(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		player = controller.get();
	}

	private FrameLayout frame() {
		return (FrameLayout) player.findViewById(R.id.listframe);
	}

	private void back() {
		// Sends both halves of a back press through dispatchKeyEvent, as a device does, then
		// settles so closing slides finish.
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Host.settle(player);
	}

	/** Touches the window at the middle of the view, as a finger does. */
	private void touch(View view) {
		// Takes the view's centre in window coordinates; a view at (100, 40) sized 200×80 is
		// touched at (200, 80).
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		View decor = player.getWindow().getDecorView();
		// Dispatching to the decor view sends the touch through normal hit testing and any
		// parent's interception, unlike performClick; 50 ms between down and up keeps it a tap.
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Host.settle(player);
	}

	@Test
	public void startsWithItsServiceBound() {
		assertNotNull(EqualizerPlayer.getPlaybackService(player));
		assertEquals(View.VISIBLE, player.findViewById(R.id.notrackhint).getVisibility());
		assertEquals(0, frame().getChildCount());
	}

	@Test
	public void tabOpensItsBrowserOnceWithTheTipAndBackClosesIt() {
		touch(player.findViewById(R.id.videos));
		assertEquals(1, frame().getChildCount());
		assertNotNull(player.getLocalActivityManager().getActivity("VideoLibraryActivity"));
		assertEquals(player.getString(R.string.swipe_hint), ShadowToast.getTextOfLatestToast());
		// With a browser open, touching another tab adds nothing, so the frame still holds one
		// child.
		touch(player.findViewById(R.id.folders));
		assertEquals("the open browser covers the tabs", 1, frame().getChildCount());
		back();
		assertEquals(0, frame().getChildCount());

		// Resets the toast record so a second showing of the swipe tip would be caught.
		ShadowToast.reset();
		player.findViewById(R.id.tracks).performClick();
		Host.settle(player);
		assertEquals(1, frame().getChildCount());
		assertNull("the swipe tip shows once", ShadowToast.getLatestToast());
		// The search hint also closes the open browser, emptying the frame.
		player.findViewById(R.id.searchbhint).performClick();
		Host.settle(player);
		assertEquals(0, frame().getChildCount());
	}

	@Test
	public void swipeRightClosesTheTopBrowserOnlyWhenTheSettingIsOn() {
		player.findViewById(R.id.videos).performClick();
		Host.settle(player);
		swipeRight(frame().getChildAt(0));
		assertEquals(0, frame().getChildCount());

		// With the setting off, the same swipe must leave the browser open.
		PreferenceManager.getDefaultSharedPreferences(player).edit().putBoolean("slide_right_to_back", false).commit();
		player.findViewById(R.id.videos).performClick();
		Host.settle(player);
		swipeRight(frame().getChildAt(0));
		assertEquals(1, frame().getChildCount());
	}

	private void swipeRight(View view) {
		long t = SystemClock.uptimeMillis();
		// Coordinates are in the view's own space because the events go straight to it; x moves 40
		// → 220 while y drifts only 4 px, a clear rightward swipe.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 202, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 220, 204, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 220, 204, 0));
		Host.settle(player);
	}

	/** With the service lost, the hint and both full-screen visualizer buttons still answer. */
	@Test
	public void tapsWithNoServiceConnectedNeitherPlayNorCrash() {
		// Simulates losing the service by telling every bound connection it was disconnected.
		for (ServiceConnection connection : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections())
			connection.onServiceDisconnected(new ComponentName(player, MediaPlaybackService.class));
		assertTrue(player.findViewById(R.id.notrackhint).performClick());
		assertEquals("No song to play", ShadowToast.getTextOfLatestToast());
		for (int id : new int[] { R.id.eq_refresh, R.id.visview }) {
			assertTrue(player.findViewById(id).performClick());
			Intent started = shadowOf(player).getNextStartedActivityForResult().intent;
			// With no service the visualizer still opens, but with audio session 0 and no title.
			assertEquals(0, started.getIntExtra("AUDIOSESSION_ID", -1));
			assertNull(started.getStringExtra("TITLE_STR"));
		}
	}

	@Test
	public void backAtTheRootLeavesTheApp() {
		// With nothing open, back finishes the activity.
		back();
		assertTrue(player.isFinishing());
	}

	@Test
	public void drawerOpensFromTheSearchHintAndItsRowsOpenPreferencesAndTheStore() {
		DrawerLayout drawer = (DrawerLayout) player.findViewById(R.id.drawer_layout);
		player.findViewById(R.id.searchbhint).performClick();
		Host.settle(player);
		assertTrue(drawer.isDrawerOpen(Gravity.LEFT));

		ListView rows = (ListView) player.findViewById(R.id.left_drawer);
		// The drawer has four rows; performItemClick passes a null view, so row handling goes by
		// position alone.
		assertEquals(4, rows.getCount());
		rows.performItemClick(null, 2, 2);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PreferencesActivity.class.getName(), started.getComponent().getClassName());
		rows.performItemClick(null, 3, 3);
		started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=com.ralvoza.equalizerplayer", started.getDataString());

		// Back closes the open drawer rather than leaving the activity.
		back();
		assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
		assertFalse(player.isFinishing());
	}

	@Test
	public void panelHeadExpandsAndCollapsesThePanelAndBackCollapsesItFirst() {
		SlidingUpPanelLayout panel = (SlidingUpPanelLayout) player.findViewById(R.id.sliding_layout);
		player.findViewById(R.id.nowplaying_header).performClick();
		Host.settle(player);
		assertTrue(panel.isExpanded());
		player.findViewById(R.id.nowplaying_header).performClick();
		Host.settle(player);
		assertFalse(panel.isExpanded());

		player.findViewById(R.id.nowplaying_header).performClick();
		Host.settle(player);
		// With the panel expanded, back collapses it before anything else.
		back();
		assertFalse(panel.isExpanded());
		assertFalse(player.isFinishing());
	}

	@Test
	public void playerFollowsThePreferences() {
		assertEquals(View.VISIBLE, player.findViewById(R.id.virtualizer_layout).getVisibility());
		PreferenceManager.getDefaultSharedPreferences(player).edit().putBoolean("enable_Virtualizer", false).commit();
		// Pausing and resuming makes the activity apply the changed preference.
		controller.pause().resume();
		Host.settle(player);
		assertEquals(View.GONE, player.findViewById(R.id.virtualizer_layout).getVisibility());
		assertEquals(View.GONE, player.findViewById(R.id.vbicon).getVisibility());
		assertFalse("the virtualizer's slider hides", player.findViewById(R.id.preamp).isShown());
	}

	@Test
	public void preferencesCloseOnTheirSwipeBroadcast() {
		// The preferences screen is built on its own, without the player, to check its close
		// broadcast.
		PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
		assertNotNull(settings.findPreference("enable_Virtualizer"));
		settings.sendBroadcast(new Intent("ta.dalbemex.soundpro.gotoback_settings"));
		ShadowLooper.idleMainLooper();
		assertTrue(settings.isFinishing());
	}
}
