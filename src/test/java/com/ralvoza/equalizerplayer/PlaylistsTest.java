/*
 * Checks the playlist screens against the media provider. Each test seeds two 60000 ms tracks and
 * some playlists through the content resolver, then drives the Playlists tab, the player's options
 * menu or a playlist dialog. It reads the provider back with names(), members() and count(). A
 * screen started for a result is built by started() from the intent the player recorded, and its
 * result goes back through returnResult() to the player or its named child activity. settle()
 * follows each action so the looper work it posted has run before the checks.
 */
package com.ralvoza.equalizerplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.ComponentCaller;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Playlists: the tab and its row menu, CreatePlaylist, RenamePlaylist, DeleteItems, WeekSelector, the player's menu. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {

	/**
	 * The application's resolver, reaching the same provider the app reads.
	 */
	private ContentResolver resolver;
	/**
	 * Audio ids of the two library tracks, Alpha and Beta.
	 */
	private long a, b;
	private EqualizerPlayer player;

	@Before
	public void setUp() {
		Host.media();
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
		a = Host.track("/sdcard/Music/a.mp3", "Alpha", "Ann", "One", 60000);
		b = Host.track("/sdcard/Music/b.mp3", "Beta", "Bob", "Two", 60000);
	}

	// A playlist in the media stand-in with these tracks in order.
	private long playlist(String name, long... tracks) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.Playlists.NAME, name);
		// The new playlist's id is the last segment of the returned uri.
		long id = ContentUris.parseId(resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values));
		for (int i = 0; i < tracks.length; i++) {
			values = new ContentValues();
			values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, tracks[i]);
			// PLAY_ORDER is the argument index, so members() later returns the ids in the order
			// given here.
			values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, i);
			resolver.insert(MediaStore.Audio.Playlists.Members.getContentUri("external", id), values);
		}
		return id;
	}

	private List<String> names() {
		List<String> names = new ArrayList<String>();
		Cursor c = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Playlists.NAME }, null, null, MediaStore.Audio.Playlists.NAME);
		while (c.moveToNext())
			names.add(c.getString(0));
		c.close();
		return names;
	}

	private long[] members(long id) {
		Cursor c = resolver.query(MediaStore.Audio.Playlists.Members.getContentUri("external", id),
				new String[] { MediaStore.Audio.Playlists.Members.AUDIO_ID }, null, null,
				MediaStore.Audio.Playlists.Members.PLAY_ORDER);
		// Sized from the cursor count, one slot per member row, filled in play order.
		long[] ids = new long[c.getCount()];
		for (int i = 0; c.moveToNext(); i++)
			ids[i] = c.getLong(0);
		c.close();
		return ids;
	}

	// The player started as the launcher starts it.
	private void start() {
		player = Host.startPlayer(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).get();
	}

	// The Playlists tab of the player.
	private PlaylistBrowserActivity openTab() {
		start();
		player.findViewById(R.id.playlists).performClick();
		settle();
		// The tab runs inside the player as a child activity under the local id
		// PlaylistBrowserActivity.
		return (PlaylistBrowserActivity) player.getLocalActivityManager().getActivity("PlaylistBrowserActivity");
	}

	// The line1 texts of the rows a list shows.
	private static List<String> shown(ListView list) {
		List<String> rows = new ArrayList<String>();
		// Only rows that have child views are read, which covers every row in these short lists.
		for (int i = 0; i < list.getChildCount(); i++)
			rows.add(((TextView) list.getChildAt(i).findViewById(R.id.line1)).getText().toString());
		return rows;
	}

	// Opens the menu of the row that shows this name and picks the item.
	private void rowMenu(PlaylistBrowserActivity browser, String name, int item) {
		ListView list = browser.getListView();
		// The name must be on screen: indexOf returns -1 otherwise and getChildAt(-1) gives null.
		int row = shown(list).indexOf(name);
		list.getChildAt(row).findViewById(R.id.menu).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// Items are picked by numeric id; the tests use 5 to play, 16 to delete, 17 for the week
		// selector and 18 to rename.
		popup.getMenu().performIdentifierAction(item, 0);
		settle();
	}

	private void playerMenu(int item) {
		// Fails if the options menu has no enabled item with this id.
		assertTrue(player.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0));
		settle();
	}

	// Starts the screen the player (or its child) asked for, as the system would.
	private <T extends Activity> T started(Class<T> type, int requestCode) {
		ShadowActivity.IntentForResult next = shadowOf(player).getNextStartedActivityForResult();
		// Checks the target class and the request code, so a screen started with the wrong code
		// fails here.
		assertEquals(type.getName(), next.intent.getComponent().getClassName());
		assertEquals(requestCode, next.requestCode);
		// setup() takes the screen through create, start and resume with the exact intent the
		// player sent.
		return Robolectric.buildActivity(type, next.intent).setup().get();
	}

	// Hands the screen's result back as the activity thread does: to the player, which gives it to its child "who".
	private void returnResult(Activity screen, int requestCode, String who) {
		// dispatchActivityResult is not public, so it is called by reflection; who names the child
		// activity that gets the result, and null leaves it with the player itself.
		ReflectionHelpers.callInstanceMethod(Activity.class, player, "dispatchActivityResult", from(String.class, who),
				from(int.class, requestCode), from(int.class, shadowOf(screen).getResultCode()),
				from(Intent.class, shadowOf(screen).getResultIntent()), from(ComponentCaller.class, null),
				from(String.class, "ACTIVITY_RESULT"));
		settle();
	}

	private void settle() {
		Host.settleAll(player);
	}

	private long[] queue() {
		return Host.service.get().getQueue();
	}

	@Test
	public void tabListsVirtualRowsThenPlaylists() {
		playlist("Road");
		PlaylistBrowserActivity browser = openTab();
		// The two built-in rows come before the saved playlists.
		assertEquals(List.of("Recently added", "Most played", "Road"), shown(browser.getListView()));
		// With at least one playlist the empty-list header stays hidden.
		assertEquals(View.GONE, browser.findViewById(R.id.header).getVisibility());
	}

	@Test
	public void tapOpensPlaylistTracks() {
		playlist("Road", b, a);
		PlaylistBrowserActivity browser = openTab();
		ListView list = browser.getListView();
		// Position 2 is the first saved playlist, after the two built-in rows.
		list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
		settle();
		TrackBrowserActivity tracks = (TrackBrowserActivity) player.getLocalActivityManager().getActivity("TrackBrowserActivity");
		assertEquals(-2, EqualizerPlayer.getPanelState(player));
		// Rows follow the play order, Beta then Alpha, not name order.
		assertEquals(List.of("Beta", "Alpha"), shown(tracks.getListView()));
	}

	@Test
	public void menuPlaysPlaylistAndMostPlayed() {
		playlist("Road", b, a);
		PlaylistBrowserActivity browser = openTab();
		// Item 5 replaces the queue with the row's tracks in order.
		rowMenu(browser, "Road", 5);
		assertArrayEquals(new long[] { b, a }, queue());
		// the playlist's first track started, so it is the one most played
		rowMenu(browser, "Most played", 5);
		// Most played then holds only Beta, the one track that started playing.
		assertArrayEquals(new long[] { b }, queue());
	}

	@Test
	public void deleteLastPlaylistShowsHeader() {
		playlist("Road", a);
		PlaylistBrowserActivity browser = openTab();
		rowMenu(browser, "Road", 16);
		assertEquals(List.of(), names());
		assertEquals("Playlist deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("Recently added", "Most played"), shown(browser.getListView()));
		assertEquals(View.VISIBLE, browser.findViewById(R.id.header).getVisibility());
		// With no saved playlists left the header appears, titled No playlists.
		assertEquals("No playlists", ((TextView) browser.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void renameFromRowMenu() {
		playlist("Road");
		playlist("Zoo");
		PlaylistBrowserActivity browser = openTab();
		rowMenu(browser, "Road", 18);
		RenamePlaylist rename = started(RenamePlaylist.class, 18);
		EditText name = (EditText) rename.findViewById(R.id.playlist);
		Button save = (Button) rename.findViewById(R.id.create);
		assertEquals("Road", name.getText().toString());
		// A blank name and the name of another existing playlist both keep save disabled.
		name.setText(" ");
		assertFalse(save.isEnabled());
		name.setText("Zoo");
		assertFalse(save.isEnabled());
		name.setText("Trip");
		save.performClick();
		// The result goes to the tab, the child activity that asked for the rename.
		returnResult(rename, 18, "PlaylistBrowserActivity");
		assertEquals(List.of("Trip", "Zoo"), names());
		// Row 2 is the first saved playlist, now under its new name; Trip sorts before Zoo.
		assertEquals("Trip", shown(browser.getListView()).get(2));
	}

	@Test
	public void weeksSetWhatRecentlyAddedPlays() {
		ContentValues old = new ContentValues();
		// DATE_ADDED is in seconds: 3 × 7 × 24 × 3600 = 1814400 s, three weeks before now.
		old.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000 - 3 * 7 * 24 * 3600);
		resolver.update(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, a), old, null, null);
		PlaylistBrowserActivity browser = openTab();
		rowMenu(browser, "Recently added", 5);
		// With the default window only Beta counts as recently added.
		assertArrayEquals(new long[] { b }, queue());
		rowMenu(browser, "Recently added", 17);
		WeekSelector weeks = started(WeekSelector.class, 19);
		((Spinner) weeks.findViewById(R.id.weeks)).setSelection(3);
		weeks.findViewById(R.id.set).performClick();
		returnResult(weeks, 19, "PlaylistBrowserActivity");
		rowMenu(browser, "Recently added", 5);
		assertArrayEquals(new long[] { b, a }, queue());
	}

	@Test
	public void createPlaylistNames() {
		long road = playlist("Road", a);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePlaylist.class);
		CreatePlaylist create = Robolectric.buildActivity(CreatePlaylist.class, intent).setup().get();
		EditText name = (EditText) create.findViewById(R.id.playlist);
		Button save = (Button) create.findViewById(R.id.create);
		// The suggested name is the first numbered default name not yet in use.
		assertEquals("New playlist 1", name.getText().toString());
		name.setText("  ");
		assertFalse(save.isEnabled());
		name.setText("Road");
		assertTrue(save.isEnabled());
		// An existing name enables save but relabels it Overwrite.
		assertEquals("Overwrite", save.getText().toString());
		save.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
		assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, road),
				shadowOf(create).getResultIntent().getData());
		assertEquals(List.of("Road"), names());
		// Overwriting returns the existing playlist's uri and leaves it with no members.
		assertEquals(0, members(road).length);
	}

	@Test
	public void playerMenuNewPlaylistGetsCurrentTrack() {
		start();
		play(b);
		// Item 4 creates a new playlist; the result is for the player itself, so who is null.
		playerMenu(4);
		CreatePlaylist create = started(CreatePlaylist.class, 4);
		create.findViewById(R.id.create).performClick();
		returnResult(create, 4, null);
		assertEquals(List.of("New playlist 1"), names());
		Uri uri = shadowOf(create).getResultIntent().getData();
		// The new playlist holds the current track, Beta.
		assertArrayEquals(new long[] { b }, members(ContentUris.parseId(uri)));
	}

	@Test
	public void playerMenuAddsToPlaylistAndSetsRingtone() {
		long road = playlist("Road", a);
		start();
		play(b);
		playerMenu(3);
		// Item 3 appends the current track after Road's existing member; Road is the only playlist
		// here.
		assertArrayEquals(new long[] { a, b }, members(road));
		// Item 2 marks the current track as a ringtone in the provider.
		playerMenu(2);
		Cursor c = resolver.query(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, b),
				new String[] { MediaStore.Audio.Media.IS_RINGTONE }, null, null, null);
		assertTrue(c.moveToFirst());
		assertEquals(1, c.getInt(0));
		c.close();
	}

	@Test
	public void playerMenuDeletesCurrentTrackOnConfirm() {
		start();
		play(b);
		playerMenu(10);
		// -1 is the request code recorded for a screen started without asking for a result.
		DeleteItems delete = started(DeleteItems.class, -1);
		assertTrue(((TextView) delete.findViewById(R.id.prompt)).getText().toString().contains("Beta"));
		delete.findViewById(R.id.cancel).performClick();
		// Cancelling deletes nothing; both tracks remain.
		assertEquals(2, count(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI));
		// A second screen is built from the same intent to confirm this time.
		delete = Robolectric.buildActivity(DeleteItems.class, delete.getIntent()).setup().get();
		delete.findViewById(R.id.delete).performClick();
		assertEquals(1, count(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI));
		assertTrue(delete.isFinishing());
	}

	private int count(Uri uri) {
		Cursor c = resolver.query(uri, null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	// Plays this track as the current one.
	private void play(long id) {
		// Replaces the queue with just this track at position 0 before starting it.
		Host.service.get().setQueuePosition(new long[] { id }, 0);
		Host.service.get().play();
		settle();
	}
}
