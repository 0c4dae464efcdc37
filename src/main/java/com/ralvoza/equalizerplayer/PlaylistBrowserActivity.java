package com.ralvoza.equalizerplayer;

import android.app.ListActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import unnamed.MusicUtils;
import unnamed.PlaylistChangeReceiver;
import unnamed.PlaylistListAdapter;
import unnamed.PlaylistMenuListener;
import unnamed.PlaylistNoOpClickListener;
import unnamed.PlaylistBackClickListener;
import unnamed.PlaylistRefreshHandler;

/**
 * Playlists tab: the virtual rows Recently added (id -1) and Most played (id -3), then the
 * MediaStore playlists by name. A tap opens the list's tracks at the second level; the row's
 * menu plays, deletes or renames it, or sets the weeks of Recently added.
 */
public class PlaylistBrowserActivity extends ListActivity {

	private PlaylistListAdapter adapter;
	private final Handler refreshHandler = new PlaylistRefreshHandler(this);
	private final PlaylistChangeReceiver changeReceiver = new PlaylistChangeReceiver(this);

	public static PlaylistListAdapter getAdapter(PlaylistBrowserActivity activity) {
		return activity.adapter;
	}

	public static PlaylistListAdapter getQueryTask(PlaylistBrowserActivity activity) {
		return activity.adapter;
	}

	public static Handler getRefreshHandler(PlaylistBrowserActivity activity) {
		return activity.refreshHandler;
	}

	/** Queries the playlists again and shows them after the virtual rows; the old cursor is closed. */
	public static Cursor setCurrentQuery(PlaylistBrowserActivity activity, Cursor old, String filter) {
		MatrixCursor virtualRows = new MatrixCursor(new String[] { MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME });
		virtualRows.addRow(new Object[] { -1L, activity.getString(R.string.recentlyadded) });
		virtualRows.addRow(new Object[] { -3L, activity.getString(R.string.mostplayed) });
		Cursor playlists = activity.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME }, null, null,
				MediaStore.Audio.Playlists.NAME);
		Cursor cursor = new MergeCursor(new Cursor[] { virtualRows, playlists });
		activity.adapter.changeCursor(cursor);
		return cursor;
	}

	/** Plays the tracks added in the last weeks that WeekSelector set, newest first. */
	public static void playRecentlyAdded(PlaylistBrowserActivity activity) {
		MusicUtils.playAll(activity, MusicUtils.getRecentlyAddedIds(activity), 0);
	}

	/** Plays the tracks played most often, most played first. */
	public static void playMostPlayed(PlaylistBrowserActivity activity) {
		MusicUtils.playAll(activity, MusicUtils.getMostPlayedIds(activity), 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_picker_activity);

		// The title is the back control of this level; setTitle writes into it.
		findViewById(R.id.title).setOnClickListener(new PlaylistBackClickListener(this));
		findViewById(R.id.header).setOnClickListener(new PlaylistNoOpClickListener(this));
		adapter = new PlaylistListAdapter(this, null);
		setListAdapter(adapter);
		registerForContextMenu(getListView());

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
		filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		filter.addDataScheme("file");
		registerReceiver(changeReceiver, filter);
		refresh();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(changeReceiver);
		refreshHandler.removeCallbacksAndMessages(null);
		adapter.changeCursor(null);
		super.onDestroy();
	}

	// Re-reads the playlists as a media change does; the header and the title say so while there are none.
	private void refresh() {
		changeReceiver.onReceive(this, null);
		setTitle(MusicUtils.getPlaylistCursor(this) == null ? R.string.no_playlists_title : R.string.playlists_title);
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		TextView titleView = (TextView) findViewById(R.id.title);
		if (titleView != null)
			titleView.setText(title);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The virtual lists are shown as they are; a real playlist opens in edit mode.
		Intent intent;
		if (id == -1L)
			intent = new Intent("ta.dalbemex.soundpro.GotoTrack").putExtra("playlist", "recentlyadded");
		else if (id == -3L)
			intent = new Intent("ta.dalbemex.soundpro.GotoTrack").putExtra("playlist", "mostplayed");
		else
			intent = new Intent("ta.dalbemex.soundpro.GotoTrackEdit").putExtra("playlist", String.valueOf(id));
		sendBroadcast(intent);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		PopupMenu popup = new PopupMenu(this, info.targetView);
		Menu popupMenu = popup.getMenu();
		popupMenu.add(0, 5, 0, R.string.play_selection);
		if (info.id == -1L) {
			popupMenu.add(0, 17, 0, R.string.edit_playlist_menu);
		} else if (info.id >= 0) {
			popupMenu.add(0, 16, 0, R.string.delete_playlist_menu);
			popupMenu.add(0, 18, 0, R.string.rename_playlist_menu);
		}
		popup.setOnMenuItemClickListener(new PlaylistMenuListener(this, info));
		popup.show();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// PlaylistMenuListener has acted already; a delete only needs the list read again.
		if (item.getItemId() == 16) {
			refresh();
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 18: renamed; 19: new weeks for Recently added
		if (resultCode == RESULT_OK && (requestCode == 18 || requestCode == 19))
			refresh();
	}
}
