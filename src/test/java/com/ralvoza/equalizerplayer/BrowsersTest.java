/*
 * Launches EqualizerPlayer over five registered tracks by two artists on three albums, then drives
 * each browser tab, the second-level track list, the now-playing overlay and the search screen
 * through taps, popup menus and key events. Assertions read the row texts the lists have laid out,
 * the service's queue and play position, and the player's panel, overlay and preset state. Each
 * tap settles pending work, delivers queued service commands and settles again, so the screen
 * already reflects the service when it is checked.
 */
package com.ralvoza.equalizerplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

import unnamed.MusicUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The track, album and artist browsers, a playlist's members, the now-playing queue and search,
 * driven from EqualizerPlayer's tabs and panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowsersTest {

	private EqualizerPlayer player;
	/**
	 * Ids returned by Host.track for each registered track; queue checks compare against them in
	 * the order the browser shows.
	 */
	private long sunrise, coffee, dusk, moonlight, rain;

	@Before
	public void setUp() {
		Host.media();
		sunrise = Host.track("/sdcard/Music/Sunrise.mp3", "Sunrise", "The Early Birds", "Morning", 214000);
		coffee = Host.track("/sdcard/Music/Coffee.mp3", "Coffee", "The Early Birds", "Morning", 187000);
		dusk = Host.track("/sdcard/Music/Dusk.mp3", "Dusk", "The Early Birds", "Evening", 65000);
		moonlight = Host.track("/sdcard/Music/Moonlight.mp3", "Moonlight", "Night Owls", "After Dark", 241000);
		rain = Host.track("/sdcard/Music/Rain.mp3", "Rain", "Night Owls", "After Dark", 199000);
		player = Host.startPlayer(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).get();
	}

	@Test
	public void tracksTabListsAllTracksAndPlaysFromTheTappedOne() {
		AbsListView list = open(R.id.tracks, "TrackBrowserActivity");
		// Titles come back sorted by title, not in registration order: Sunrise was registered
		// first but shows last.
		assertEquals(Arrays.asList("Coffee", "Dusk", "Moonlight", "Rain", "Sunrise"), texts(list, R.id.line1));
		assertEquals(Arrays.asList("The Early Birds", "The Early Birds", "Night Owls", "Night Owls", "The Early Birds"),
				texts(list, R.id.line2));
		// Row 1 is Dusk, whose 65000 ms are 65 s, shown as one minute and five seconds.
		assertEquals("1:05", texts(list, R.id.duration).get(1));

		tap(list, 2);
		// Tapping Moonlight at position 2 queues the whole list in its shown order and starts at
		// that position.
		assertArrayEquals(new long[] { coffee, dusk, moonlight, rain, sunrise }, Host.service.get().getQueue());
		assertEquals(2, MediaPlaybackService.getPlayPos(Host.service.get()));
		assertTrue(Host.service.get().isPlaying());
		List<Integer> shown = new ArrayList<Integer>();
		for (int i = 0; i < list.getChildCount(); i++)
			shown.add(list.getChildAt(i).findViewById(R.id.equalizer_view).getVisibility());
		// Only the tapped row shows the playing indicator; every other row has it gone.
		assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE), shown);
	}

	@Test
	public void albumsTabOpensTheTappedAlbumsTracks() throws Exception {
		// Morning has art, the others show the placeholder
		File png = File.createTempFile("art", ".png");
		// Writes a 7x7 PNG as Morning's album art; its width later tells it apart from the
		// placeholder.
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Morning's album id is looked up because the albumart row is keyed by album id, not by
		// album name.
		Cursor morning = player.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null,
				MediaStore.Audio.Albums.ALBUM + "='Morning'", null, null);
		morning.moveToFirst();
		ContentValues art = new ContentValues();
		art.put("album_id", morning.getLong(morning.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID)));
		morning.close();
		art.put("_data", png.getPath());
		// Only Morning gets an art row, so After Dark and Evening must fall back to the
		// placeholder.
		player.getContentResolver().insert(Uri.parse("content://media/external/audio/albumart"), art);

		AbsListView list = open(R.id.albums, "AlbumBrowserActivity");
		assertEquals(Arrays.asList("After Dark", "Evening", "Morning"), texts(list, R.id.line1));
		assertEquals(Arrays.asList("Night Owls", "The Early Birds", "The Early Birds"), texts(list, R.id.line2));
		Bitmap placeholder = ((BitmapDrawable) player.getDrawable(R.drawable.albumart_mp_unknown_list)).getBitmap();
		// Row 0 is After Dark, since albums are sorted by name, so it must draw the placeholder
		// bitmap pixel for pixel.
		assertTrue(icon(list, 0).sameAs(placeholder));
		assertEquals(7, icon(list, 2).getWidth());

		tap(list, 2);
		assertEquals(-2, EqualizerPlayer.getPanelState(player));
		// Morning's tracks show as Sunrise then Coffee, not sorted by title as on the tracks tab.
		assertEquals(Arrays.asList("Sunrise", "Coffee"), texts(second(), R.id.line1));
	}

	@Test
	public void artistsTabOpensTheTappedArtistsTracks() {
		AbsListView list = open(R.id.artists, "ArtistAlbumBrowserActivity");
		// Sorted by MediaStore's keys, which pass over a leading "The"
		assertEquals(Arrays.asList("The Early Birds", "Evening", "Morning", "Night Owls", "After Dark"),
				texts(list, R.id.line1));
		// Row 0 is the artist row; its second level lists all three of that artist's tracks by
		// title.
		tap(list, 0);
		assertEquals(Arrays.asList("Coffee", "Dusk", "Sunrise"), texts(second(), R.id.line1));
	}

	@Test
	public void artistsTabOpensTheTappedAlbumsTracks() {
		AbsListView list = open(R.id.artists, "ArtistAlbumBrowserActivity");
		// Row 1 is the album Evening listed under The Early Birds, so only its one track shows.
		tap(list, 1);
		assertEquals(Arrays.asList("Dusk"), texts(second(), R.id.line1));
	}

	@Test
	public void playlistShowsItsMembersAndRemovesOneInEditMode() {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.Playlists.NAME, "Mix");
		Uri playlist = player.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
		long id = Long.parseLong(playlist.getLastPathSegment());
		// Play orders 0, 1 and 2 put the members in Rain, Sunrise, Dusk order, which the second
		// level must keep rather than sort by title.
		long[] members = { rain, sunrise, dusk };
		for (int i = 0; i < members.length; i++) {
			values = new ContentValues();
			values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, members[i]);
			values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, i);
			player.getContentResolver().insert(MediaStore.Audio.Playlists.Members.getContentUri("external", id), values);
		}
		AbsListView list = open(R.id.playlists, "PlaylistBrowserActivity");
		List<String> names = texts(list, R.id.line1);
		// Mix's row is found by its text rather than by a fixed position.
		tap(list, names.indexOf("Mix"));
		AbsListView tracks = second();
		assertEquals(Arrays.asList("Rain", "Sunrise", "Dusk"), texts(tracks, R.id.line1));

		// Opens the row menu of row 1, Sunrise.
		tracks.getChildAt(1).findViewById(R.id.menu).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		assertEquals(player.getString(R.string.remove_from_playlist), popup.getMenu().getItem(0).getTitle().toString());
		// The listener is called directly with the first item, which the line above checks is the
		// remove entry.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
		settle();
		// The same list refreshes without reopening the playlist, leaving Rain and Dusk.
		assertEquals(Arrays.asList("Rain", "Dusk"), texts(tracks, R.id.line1));
	}

	@Test
	public void nowPlayingOpensTheQueueOverThePanelAndPlaysATappedPosition() {
		// Starts the queue from Coffee, so the now-playing list holds all five tracks.
		tap(open(R.id.tracks, "TrackBrowserActivity"), 0);
		// np_panel_open and then np_panel_open_pop are clicked in that order, each settled before
		// the next.
		player.findViewById(R.id.np_panel_open).performClick();
		settle();
		player.findViewById(R.id.np_panel_open_pop).performClick();
		settle();
		Activity queue = player.getLocalActivityManager().getActivity("nowPlayingTrackBrowserActivity");
		// The queue is the track browser started with the playlist extra "nowplaying".
		assertEquals("nowplaying", queue.getIntent().getStringExtra("playlist"));
		// Its window is the first child of the overlay frame, laid over the panel rather than
		// placed in the tab content.
		assertEquals(queue.getWindow().getDecorView(), EqualizerPlayer.getOverlayFrame(player).getChildAt(0));
		AbsListView list = (AbsListView) queue.findViewById(android.R.id.list);
		assertEquals(Arrays.asList("Coffee", "Dusk", "Moonlight", "Rain", "Sunrise"), texts(list, R.id.line1));

		// Tapping row 3 of the queue moves play position to 3, so the current audio id becomes
		// Rain's.
		tap(list, 3);
		assertEquals(3, MediaPlaybackService.getPlayPos(Host.service.get()));
		assertEquals(rain, MusicUtils.getCurrentAudioId());

		// Back empties the overlay frame but leaves the sliding panel expanded.
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		assertEquals(0, EqualizerPlayer.getOverlayFrame(player).getChildCount());
		assertTrue(EqualizerPlayer.getSlidingPanel(player).isExpanded());
	}

	@Test
	public void searchListsTheMatchingTracks() throws Exception {
		// The search button asks for the player's search; the system finds its searchable activity
		// through the player's default_searchable and hands it the typed query
		player.findViewById(R.id.search_button).performClick();
		PackageManager pm = player.getPackageManager();
		String searchable = pm.getActivityInfo(player.getComponentName(), PackageManager.GET_META_DATA).metaData
				.getString("android.app.default_searchable");
		// The searchable component's name is the package name followed by the meta-data value.
		ComponentName screen = new ComponentName(player, player.getPackageName() + searchable);
		assertEquals(R.xml.searchable, pm.getActivityInfo(screen, PackageManager.GET_META_DATA).metaData
				.getInt("android.app.searchable"));
		// The results screen is built directly with the search intent the system would deliver.
		Intent search = new Intent(Intent.ACTION_SEARCH).setComponent(screen).putExtra(SearchManager.QUERY, "night");
		Activity results = Robolectric.buildActivity(TrackBrowserActivity.class, search).setup().get();
		settle();
		// No title contains "night"; Moonlight and Rain match through their artist, Night Owls.
		assertEquals(Arrays.asList("Moonlight", "Rain"), texts((AbsListView) results.findViewById(android.R.id.list), R.id.line1));
	}

	@Test
	public void openingAnAlbumKeepsThePlayersQuickPreset() {
		// Tapping flat selects quick preset 2.
		player.findViewById(R.id.flat).performClick();
		assertEquals(2, EqualizerPlayer.getSelectedPreset(player));
		tap(open(R.id.albums, "AlbumBrowserActivity"), 0);
		assertEquals(-2, EqualizerPlayer.getPanelState(player));
		// Opening an album at the second level must leave the quick preset at 2.
		assertEquals(2, EqualizerPlayer.getSelectedPreset(player));
	}

	/** Taps a tab and returns the list of the browser it shows. */
	private AbsListView open(int tab, String id) {
		player.findViewById(tab).performClick();
		settle();
		// The browser is looked up by its id in the player's LocalActivityManager; an unknown id
		// gives null and the call on it throws.
		return (AbsListView) player.getLocalActivityManager().getActivity(id).findViewById(android.R.id.list);
	}

	private static Bitmap icon(AbsListView list, int row) {
		// Fails unless the row's icon is visible; the drawable must be a BitmapDrawable or the
		// cast throws.
		ImageView icon = (ImageView) list.getChildAt(row).findViewById(R.id.icon);
		assertEquals(View.VISIBLE, icon.getVisibility());
		return ((BitmapDrawable) icon.getDrawable()).getBitmap();
	}

	/** The list of the track browser shown at the second level. */
	private AbsListView second() {
		// The list is taken from the view EqualizerPlayer.getPreviousBrowserView returns.
		return (AbsListView) EqualizerPlayer.getPreviousBrowserView(player).findViewById(android.R.id.list);
	}

	private void tap(AbsListView list, int position) {
		// The item id passed is the adapter's id at that position, as a real click would report.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		settle();
		// Commands queued by the click are delivered only after the first settle, and the second
		// settle lets the rows redraw with the new play state.
		Host.deliverCommands();
		settle();
	}

	private void settle() {
		Host.settleAll(player);
	}

	/** The texts of the given view in each row shown. */
	private static List<String> texts(AbsListView list, int view) {
		// Only children that are laid out count, so a list longer than the screen would be cut
		// short; the class runs on a 1200dp-high screen.
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++)
			texts.add(((TextView) list.getChildAt(i).findViewById(view)).getText().toString());
		return texts;
	}
}
