/*
 * Builds a two-level list of artists and their albums, synchronously in onCreate: one artist
 * query, then for each artist an album cursor from TrackBrowser, with every row turned into a map
 * keyed "id", "title" and "artist". The artists and albums lists run in parallel by group index,
 * and the click handlers read the stored id back from them to broadcast GotoTrack. Every group
 * starts expanded, and group clicks are consumed so that tapping an artist opens its tracks
 * instead of collapsing it.
 */
package com.ralvoza.equalizerplayer;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import es.claucookie.miniequalizerlibrary.EqualizerView;
import unnamed.TrackBrowser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Artists tab: every artist with its albums beneath. Tapping an artist opens its tracks,
 * tapping an album that album's tracks, at the second level (GotoTrack with "artist" or "album").
 */
public class ArtistAlbumBrowserActivity extends ExpandableListActivity implements
		ExpandableListView.OnGroupClickListener {

	public static EqualizerView equalizerView;

	/**
	 * Group rows; index i here matches albums.get(i).
	 */
	private final List<Map<String, Object>> artists = new ArrayList<Map<String, Object>>();
	/**
	 * One child list per artist, added in the same loop pass as its artist so the indices stay
	 * aligned.
	 */
	private final List<List<Map<String, Object>>> albums = new ArrayList<List<Map<String, Object>>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_picker_activity_expanding);
		equalizerView = (EqualizerView) findViewById(R.id.play_indicator);

		// Not attached to any list here; only getArtistAlbums and the unknown-name labels are
		// used.
		TrackBrowser browser = new TrackBrowser(this, MediaStore.Audio.Albums.ALBUM, false);
		Cursor cursor = getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST }, null, null,
				MediaStore.Audio.Artists.DEFAULT_SORT_ORDER);
		// A null cursor leaves both lists empty. Columns are read by position, 0 being _ID and 1
		// ARTIST, to match the projection.
		while (cursor != null && cursor.moveToNext()) {
			String name = cursor.getString(1);
			List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
			Cursor albumCursor = browser.getArtistAlbums(cursor.getLong(0), name);
			while (albumCursor != null && albumCursor.moveToNext()) {
				String album = albumCursor.getString(albumCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM));
				// An album whose name is null or the provider's unknown marker shows the browser's
				// unknown-album label, and its second line is the album's artist.
				children.add(row(albumCursor.getLong(0),
						album == null || album.equals(MediaStore.UNKNOWN_STRING) ? browser.getUnknownAlbum() : album,
						albumCursor.getString(albumCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST))));
			}
			// Each per-artist cursor is closed before the next artist is read.
			if (albumCursor != null)
				albumCursor.close();
			// The artist's second line is a plural string built from the child count just
			// gathered, so 3 albums picks the quantity form for 3.
			artists.add(row(cursor.getLong(0),
					name == null || name.equals(MediaStore.UNKNOWN_STRING) ? browser.getUnknownArtist() : name,
					getResources().getQuantityString(R.plurals.Nalbums, children.size(), children.size())));
			albums.add(children);
		}
		if (cursor != null)
			cursor.close();

		// Both levels share the same keys and views: the title on line1, and the artist or album
		// count on line2.
		String[] from = { "title", "artist" };
		int[] to = { R.id.line1, R.id.line2 };
		setListAdapter(new SimpleExpandableListAdapter(this, artists, R.layout.track_list_item_group, from, to,
				albums, R.layout.track_list_item_child, from, to));
		ExpandableListView list = getExpandableListView();
		list.setOnGroupClickListener(this);
		// Every group is expanded once the adapter is set, so all albums show from the start.
		for (int i = 0; i < artists.size(); i++)
			list.expandGroup(i);
	}

	/**
	 * The id is stored as a String so the click handlers can cast it straight into the extra.
	 */
	private static Map<String, Object> row(long id, String title, String artist) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("id", String.valueOf(id));
		row.put("title", title);
		row.put("artist", artist);
		return row;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		sendBroadcast(new Intent("ta.dalbemex.soundpro.GotoTrack").putExtra("artist",
				(String) artists.get(groupPosition).get("id")));
		// Returning true consumes the click, so the list does not toggle the group's expansion.
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		sendBroadcast(new Intent("ta.dalbemex.soundpro.GotoTrack").putExtra("album",
				(String) albums.get(groupPosition).get(childPosition).get("id")));
		// true marks the child click as handled.
		return true;
	}
}
