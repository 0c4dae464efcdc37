/*
 * Registers tracks in two folders, launches EqualizerPlayer, opens its folders tab and drives the
 * folder list and each folder's track list through taps, row popup menus, confirmation dialogs,
 * broadcasts, the back key and swipes. Checks read the rows each list has laid out, the service's
 * queue and current track, and the media and playlist rows in the content resolver. Most tests
 * call library() before openFolders(), so the tab's first load sees the tracks; tracks added later
 * show only after a scanner broadcast or a refresh. Menu items are chosen by numeric id, submenu
 * items through the submenu of item 1.
 */
package com.ralvoza.equalizerplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.MusicUtils;

/**
 * Folders tab: the folder list and its second level, driven from EqualizerPlayer started
 * as the launcher starts it, over tracks in two folders of the media stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FoldersTest {

	/**
	 * Both folders sit under /sdcard/Music; Jazz sorts first, so row 0 is Jazz and row 1 is Rock.
	 */
	private static final String ROCK = "/sdcard/Music/Rock", JAZZ = "/sdcard/Music/Jazz";
	private ContentResolver resolver;
	private EqualizerPlayer player;
	private MediaPlaybackService service;
	/**
	 * Ids returned when the tracks are registered; queue and member checks compare against them.
	 */
	private long alpha, beta, gamma;

	@Before
	public void setUp() {
		Host.media();
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
		MusicUtils.clearCache(); // a fresh process has no folder cache
	}

	private void library() {
		// Beta is registered before Alpha, yet the folder lists Alpha first, so the order comes
		// from sorting by title.
		beta = Host.track(ROCK + "/b.mp3", "Beta", "Band B", "Al", 200000);
		// 185400 ms shows as 3:05 and 200000 ms as 3:20.
		alpha = Host.track(ROCK + "/a.mp3", "Alpha", "Band A", "Al", 185400);
		gamma = Host.track(JAZZ + "/c.mp3", "Gamma", "Band C", "Al", 90000);
	}

	private Activity openFolders() {
		player = Host.startPlayer(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).get();
		// Read after the player starts, so it is the service the player is bound to.
		service = Host.service.get();
		player.findViewById(R.id.folders).performClick();
		Host.settle(player);
		return player.getLocalActivityManager().getActivity("FolderBrowserActivity");
	}

	/** Taps folder row i and returns the second level that the GotoFolderTrack broadcast opened. */
	private Activity openFolder(Activity folders, int i) {
		ListView list = list(folders);
		// The item id passed equals the position.
		list.performItemClick(list.getChildAt(i), i, i);
		Host.settle(player);
		// The folder's track list opens under its own activity id.
		return player.getLocalActivityManager().getActivity("FolderTrackBrowserActivity");
	}

	private static ListView list(Activity screen) {
		return (ListView) screen.findViewById(android.R.id.list);
	}

	/** The rows shown: line1|line2, then the duration when there is one. */
	private String rows(Activity screen) {
		// Settles before reading, so pending reloads reach the list first.
		Host.settle(player);
		ListView list = list(screen);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// The duration is appended without a separator, so a track row reads "Alpha|Band
			// A3:05" and a folder row, with no duration text, "Jazz|/sdcard/Music/Jazz".
			rows.add(text(row, R.id.line1) + "|" + text(row, R.id.line2) + text(row, R.id.duration));
		}
		return rows.toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Opens row i's popup with its menu button and picks the item (in the sub-menu when sub). */
	private void menu(Activity screen, int row, int id, boolean sub) {
		list(screen).getChildAt(row).findViewById(R.id.menu).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// With sub, items are searched in the submenu of the item whose id is 1.
		Menu menu = sub ? popup.getMenu().findItem(1).getSubMenu() : popup.getMenu();
		MenuItem item = null;
		for (int i = 0; i < menu.size(); i++) // the last of its id: the last playlist by name
			if (menu.getItem(i).getItemId() == id)
				item = menu.getItem(i);
		// The listener must report the item as handled.
		assertTrue(shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item));
		Host.settle(player);
	}

	private long[] queue() {
		// Pending service commands are delivered first, so those sent by the last action have
		// reached the queue.
		Host.deliverCommands();
		return service.getQueue();
	}

	private int audioRows() {
		Cursor c = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	private long playlist(String name) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.Playlists.NAME, name);
		// The new playlist's id is the last segment of the returned uri.
		return ContentUris.parseId(resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values));
	}

	private long[] members(long playlist) {
		// Members come in play order, so results compare with arrays in the order tracks were
		// added.
		Cursor c = resolver.query(MediaStore.Audio.Playlists.Members.getContentUri("external", playlist),
				new String[] { MediaStore.Audio.Playlists.Members.AUDIO_ID }, null, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER);
		long[] ids = new long[c.getCount()];
		for (int i = 0; c.moveToNext(); i++)
			ids[i] = c.getLong(0);
		c.close();
		return ids;
	}

	/** Answers CreatePlaylist (request 4) with its own Save, and hands the result to the screen. */
	private long createPlaylist(Activity screen) {
		Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
		// CreatePlaylist is built with the very intent the screen asked for, then its Save is
		// clicked.
		CreatePlaylist create = Robolectric.buildActivity(CreatePlaylist.class, asked).setup().get();
		create.findViewById(R.id.create).performClick();
		// Handing the result back lets the screen add the tracks to the new playlist; its id comes
		// from the result data.
		shadowOf(screen).receiveResult(asked, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
		return ContentUris.parseId(shadowOf(create).getResultIntent().getData());
	}

	private int level() {
		// The number of views in the content frame: 1 with the folder list alone, 0 once it is
		// closed too.
		return EqualizerPlayer.getContentFrame(player).getChildCount();
	}

	@Test
	public void tabListsFoldersHoldingAudio() {
		library();
		assertEquals("[Jazz|/sdcard/Music/Jazz, Rock|/sdcard/Music/Rock]", rows(openFolders()));
	}

	@Test
	public void emptyLibraryShowsNoSongsHint() {
		Activity folders = openFolders();
		// An empty library shows the hint and no rows.
		assertEquals(View.VISIBLE, folders.findViewById(R.id.nosong_tv).getVisibility());
		assertEquals("[]", rows(folders));
	}

	@Test
	public void tappingFolderOpensItsTracks() {
		library();
		// Row 1 is Rock, whose tracks are Alpha and Beta.
		Activity tracks = openFolder(openFolders(), 1);
		assertEquals(-2, EqualizerPlayer.getPanelState(player));
		// Opening a folder sets the panel state to -2.
		assertEquals("[Alpha|Band A3:05, Beta|Band B3:20]", rows(tracks));
	}

	@Test
	public void tappingTrackPlaysFolderFromIt() {
		library();
		Activity tracks = openFolder(openFolders(), 1);
		// Tapping Beta queues the whole folder in list order and starts at Beta.
		list(tracks).performItemClick(list(tracks).getChildAt(1), 1, 1);
		assertArrayEquals(new long[] { alpha, beta }, queue());
		assertEquals(beta, service.getAudioId()); // the current track's id
		assertTrue(service.isPlaying());
	}

	@Test
	public void folderMenuPlaysFolder() {
		library();
		// Item 5 on Rock's row plays the folder from its first track.
		menu(openFolders(), 1, 5, false);
		assertArrayEquals(new long[] { alpha, beta }, queue());
		assertEquals(alpha, service.getAudioId());
	}

	@Test
	public void folderMenuAddsTracksToPlaylistOrNewPlaylist() {
		library();
		long mix = playlist("Mix");
		Activity folders = openFolders();
		// Submenu item 3 on Rock adds its two tracks to Mix, the only playlist created here.
		menu(folders, 1, 3, true);
		assertArrayEquals(new long[] { alpha, beta }, members(mix));
		// Submenu item 4 on Jazz asks for a new playlist; once createPlaylist answers, that
		// playlist holds Gamma.
		menu(folders, 0, 4, true);
		assertArrayEquals(new long[] { gamma }, members(createPlaylist(folders)));
	}

	@Test
	public void folderMenuDeletesAfterConfirmationOrAtOnce() {
		library();
		Activity folders = openFolders();
		// Item 10 asks first; the dialog names the folder path, and the negative button keeps all
		// 3 rows.
		menu(folders, 1, 10, false);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains(ROCK));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.settle(player);
		assertEquals(3, audioRows());
		menu(folders, 1, 10, false);
		// Confirming removes Rock's two tracks, leaving Gamma, and Rock drops from the list.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle(player);
		assertEquals(1, audioRows());
		assertEquals("[Jazz|/sdcard/Music/Jazz]", rows(folders));

		// Item 12 deletes Jazz without a dialog, leaving no rows and the hint.
		menu(folders, 0, 12, false);
		assertEquals(0, audioRows());
		assertEquals(View.VISIBLE, folders.findViewById(R.id.nosong_tv).getVisibility());
	}

	@Test
	public void trackMenuAddsToFavouritesAndPlaylists() {
		library();
		long mix = playlist("Mix");
		Activity tracks = openFolder(openFolders(), 1);
		// Item 2 on Beta's row adds it to the favourites playlist, whose id MusicUtils looks up.
		menu(tracks, 1, 2, false);
		assertArrayEquals(new long[] { beta }, members(MusicUtils.getFavoritesId(tracks, false)));
		// Submenu item 3 on Alpha adds it to Mix; submenu item 4 on Beta puts it in a new
		// playlist.
		menu(tracks, 0, 3, true);
		assertArrayEquals(new long[] { alpha }, members(mix));
		menu(tracks, 1, 4, true);
		assertArrayEquals(new long[] { beta }, members(createPlaylist(tracks)));
	}

	@Test
	public void trackMenuPlaysFromHere() {
		library();
		// Item 5 on Beta's row queues the whole folder and starts at Beta.
		menu(openFolder(openFolders(), 1), 1, 5, false);
		assertArrayEquals(new long[] { alpha, beta }, queue());
		assertEquals(beta, service.getAudioId());
	}

	@Test
	public void trackMenuDeletesAfterConfirmationOrAtOnce() {
		library();
		Activity folders = openFolders();
		Activity tracks = openFolder(folders, 1);
		// Item 10 on Alpha asks with its title; confirming removes Alpha.
		menu(tracks, 0, 10, false);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Alpha"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle(player);
		assertEquals("[Beta|Band B3:20]", rows(tracks));
		// Item 12 deletes Beta without asking; only Gamma is left, and the folder list loses Rock.
		menu(tracks, 0, 12, false);
		assertEquals(1, audioRows());
		assertEquals("[]", rows(tracks));
		assertEquals("[Jazz|/sdcard/Music/Jazz]", rows(folders));
	}

	@Test
	public void trackMenuRefreshShowsUnannouncedChanges() {
		library();
		Activity tracks = openFolder(openFolders(), 1);
		// Unregistering every observer on the media uri keeps Delta's insert from reaching the
		// list.
		for (ContentObserver o : shadowOf(resolver).getContentObservers(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI))
			resolver.unregisterContentObserver(o);
		Host.track(ROCK + "/d.mp3", "Delta", "Band D", "Al", 500);
		assertEquals("[Alpha|Band A3:05, Beta|Band B3:20]", rows(tracks));
		// Item 21 reloads the list on demand and shows Delta, whose 500 ms shows no duration text.
		menu(tracks, 0, 21, false);
		assertEquals("[Alpha|Band A3:05, Beta|Band B3:20, Delta|Band D]", rows(tracks));
	}

	@Test
	public void listsReloadOnScannerAndUnmount() {
		library();
		Activity folders = openFolders();
		// The new Pop folder does not show until the scanner-finished broadcast arrives.
		Host.track("/sdcard/Music/Pop/e.mp3", "Epsilon", "Band E", "Al", 60000);
		assertEquals("[Jazz|/sdcard/Music/Jazz, Rock|/sdcard/Music/Rock]", rows(folders));
		player.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, Uri.parse("file:///sdcard")));
		assertEquals("[Jazz|/sdcard/Music/Jazz, Pop|/sdcard/Music/Pop, Rock|/sdcard/Music/Rock]", rows(folders));

		resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null); // the card's rows go
		// With every media row deleted, the unmount broadcast reloads the list and the hint shows.
		player.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
		Host.settle(player);
		assertEquals(View.VISIBLE, folders.findViewById(R.id.nosong_tv).getVisibility());
	}

	@Test
	public void folderRowsFollowPlayState() {
		library();
		Activity folders = openFolders();
		// Item 5 plays Rock, so row 1 is the playing folder.
		menu(folders, 1, 5, false);
		Host.settle(player);
		// Only the playing folder's row shows the indicator, and it animates while the service
		// plays.
		assertEquals(View.GONE, list(folders).getChildAt(0).findViewById(R.id.equalizer_view).getVisibility());
		EqualizerView playing = (EqualizerView) list(folders).getChildAt(1).findViewById(R.id.equalizer_view);
		assertEquals(View.VISIBLE, playing.getVisibility());
		assertEquals(Boolean.TRUE, playing.isAnimating());
		service.pause();
		Host.settle(player);
		// The row is read again after the pause and settle, and its indicator has stopped.
		playing = (EqualizerView) list(folders).getChildAt(1).findViewById(R.id.equalizer_view);
		assertEquals(Boolean.FALSE, playing.isAnimating());
	}

	@Test
	public void backControlBackAndSwipeReturnALevel() {
		library();
		Activity folders = openFolders();
		// Clicking the second level's title returns to the folder list alone.
		openFolder(folders, 0).findViewById(R.id.title).performClick();
		assertEquals(1, level());
		openFolder(folders, 0);
		// The back key from the second level does the same.
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, level());
		// A right swipe on the second level also returns a level and sets the panel state to -1.
		swipeRight(openFolder(folders, 0));
		assertEquals(1, level());
		assertEquals(-1, EqualizerPlayer.getPanelState(player));
		// A right swipe on the folder list itself closes it, leaving the content frame empty.
		swipeRight(folders);
		assertEquals(0, level());
	}

	private void swipeRight(Activity screen) {
		View root = screen.getWindow().getDecorView();
		// Down at x 20, moves from 60 to 300 in 40 px steps timed t + x, up at 300 at t + 400, all
		// at y 200: 280 px rightward over 400 ms.
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
		for (int x = 60; x <= 300; x += 40)
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 200, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 300, 200, 0));
		// Idling and settling let the gesture's result take effect before the caller checks.
		ShadowLooper.idleMainLooper();
		Host.settle(player);
	}
}
