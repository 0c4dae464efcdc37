package com.ralvoza.equalizerplayer;

import android.app.ListActivity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import es.claucookie.miniequalizerlibrary.EqualizerView;
import unnamed.MusicUtils;
import unnamed.TrackBrowser;

/**
 * Lists tracks: all of them (Tracks tab), an album's, an artist's or a playlist's (String extras
 * "album", "artist" with the id, "playlist" with the id, "recentlyadded" or "mostplayed", of
 * GotoTrack and GotoTrackEdit), or those matching a search (ACTION_SEARCH). Tapping a track
 * plays the list from it; with ACTION_EDIT a playlist member can be removed from its row menu.
 */
public class TrackBrowserActivity extends ListActivity implements View.OnClickListener,
		PopupMenu.OnMenuItemClickListener {

	public static EqualizerView equalizerView;
	public static short selectedPreset;

	private TrackBrowser browser;
	private long playlistId = -1;
	private int menuPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_picker);
		equalizerView = (EqualizerView) findViewById(R.id.play_indicator);
		// PlayerActionReceiver copies this into the player on every GotoTrack, so it carries the
		// player's current quick preset
		if (EqualizerPlayer.instance != null)
			selectedPreset = EqualizerPlayer.getSelectedPreset(EqualizerPlayer.instance);

		Intent intent = getIntent();
		String playlist = intent.getStringExtra("playlist");
		// Album tracks and playlists keep their own order; the other lists are sorted by title
		browser = new TrackBrowser(this, MediaStore.Audio.Media.TITLE,
				intent.getStringExtra("album") == null && playlist == null);
		browser.attach(getListView());
		if ("recentlyadded".equals(playlist))
			browser.showIds(MusicUtils.getRecentlyAddedIds(this));
		else if ("mostplayed".equals(playlist))
			browser.showIds(MusicUtils.getMostPlayedIds(this));
		else {
			if (playlist != null) {
				playlistId = Long.parseLong(playlist);
				browser.setIdColumn(MediaStore.Audio.Playlists.Members.AUDIO_ID);
				if (Intent.ACTION_EDIT.equals(intent.getAction()))
					browser.setMenuListener(this);
			}
			query();
		}
	}

	private void query() {
		Intent intent = getIntent();
		String[] projection = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION };
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String selection = MediaStore.Audio.Media.IS_MUSIC + "=1";
		String[] args = null;
		String order = MediaStore.Audio.Media.DEFAULT_SORT_ORDER;
		if (playlistId >= 0) {
			uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
			projection = new String[] { MediaStore.Audio.Playlists.Members._ID,
					MediaStore.Audio.Playlists.Members.AUDIO_ID, MediaStore.Audio.Media.TITLE,
					MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION };
			selection = null;
			order = MediaStore.Audio.Playlists.Members.PLAY_ORDER;
		} else if (intent.getStringExtra("album") != null) {
			selection += " AND " + MediaStore.Audio.Media.ALBUM_ID + "=?";
			args = new String[] { intent.getStringExtra("album") };
			order = MediaStore.Audio.Media.TRACK;
		} else if (intent.getStringExtra("artist") != null) {
			selection += " AND " + MediaStore.Audio.Media.ARTIST_ID + "=?";
			args = new String[] { intent.getStringExtra("artist") };
		} else if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String like = "%" + intent.getStringExtra(SearchManager.QUERY) + "%";
			selection += " AND (" + MediaStore.Audio.Media.TITLE + " LIKE ? OR " + MediaStore.Audio.Media.ARTIST
					+ " LIKE ? OR " + MediaStore.Audio.Media.ALBUM + " LIKE ?)";
			args = new String[] { like, like, like };
		}
		browser.startQuery(uri, projection, selection, args, order);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		browser.play(position);
	}

	/** The row menu of a playlist being edited. */
	@Override
	public void onClick(View v) {
		menuPosition = (Integer) v.getTag();
		PopupMenu popup = new PopupMenu(this, v);
		popup.getMenu().add(0, 1, 0, R.string.remove_from_playlist);
		popup.setOnMenuItemClickListener(this);
		popup.show();
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Cursor cursor = browser.getCursor();
		cursor.moveToPosition(menuPosition);
		long memberId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members._ID));
		getContentResolver().delete(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
				MediaStore.Audio.Playlists.Members._ID + "=?", new String[] { String.valueOf(memberId) });
		query();
		return true;
	}

	@Override
	protected void onDestroy() {
		browser.close();
		super.onDestroy();
	}
}
