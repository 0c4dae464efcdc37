package com.ralvoza.equalizerplayer;

import android.app.ListActivity;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.MusicUtils;
import unnamed.MediaChangeObserver;
import unnamed.TrackBrowserMenuListener;
import unnamed.TrackBrowserBackClickListener;
import unnamed.TrackListAdapter;
import unnamed.TrackListHandler;

/**
 * Second level of the Folders tab: the tracks of the folder named by the "path" extra of the
 * GotoFolderTrack broadcast. A tap plays the folder from that track; the row's menu button opens
 * the track popup.
 */
public class FolderTrackBrowserActivity extends ListActivity {

	public boolean contextMenuOpen = false;
	private ArrayList tracks;
	private long[] trackIds; // parallel to tracks
	private String folderPath;
	private TrackListAdapter adapter;
	private View selectedView; // menu button the popup is anchored at
	private int selectedPosition;
	private final Handler trackHandler = new TrackListHandler(this);
	private final MediaChangeObserver mediaObserver = new MediaChangeObserver(trackHandler);

	public static ArrayList setTracks(FolderTrackBrowserActivity activity, ArrayList list) {
		activity.tracks = list;
		return list;
	}

	public static ArrayList getTracks(FolderTrackBrowserActivity activity) {
		return activity.tracks;
	}

	public static String getFolderPath(FolderTrackBrowserActivity activity) {
		return activity.folderPath;
	}

	public static long[] setTrackIds(FolderTrackBrowserActivity activity, long[] ids) {
		activity.trackIds = ids;
		return ids;
	}

	public static long[] getTrackIds(FolderTrackBrowserActivity activity) {
		return activity.trackIds;
	}

	public static TrackListAdapter setAdapter(FolderTrackBrowserActivity activity, TrackListAdapter adapter) {
		activity.adapter = adapter;
		return adapter;
	}

	public static TrackListAdapter getAdapter(FolderTrackBrowserActivity activity) {
		return activity.adapter;
	}

	public static View setSelectedView(FolderTrackBrowserActivity activity, View view) {
		activity.selectedView = view;
		return view;
	}

	public static int getSelectedPosition(FolderTrackBrowserActivity activity) {
		return activity.selectedPosition;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_picker_activity);
		folderPath = getIntent().getStringExtra("path");

		// The title shows the folder's name and is the back control of this level.
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(folderPath.substring(folderPath.lastIndexOf('/') + 1));
		title.setOnClickListener(new TrackBrowserBackClickListener(this));
		getListView().setOnCreateContextMenuListener(this);
		// deletes elsewhere (the player's confirmation dialog) reload the list too
		getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);

		trackHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onDestroy() {
		getContentResolver().unregisterContentObserver(mediaObserver);
		trackHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void refreshTracks() {
		trackHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		MusicUtils.playAll(this, trackIds, position);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Only the row's menu button opens the popup; it set contextMenuOpen just before.
		if (!contextMenuOpen)
			return;
		contextMenuOpen = false;
		selectedPosition = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
		PopupMenu popup = new PopupMenu(this, selectedView);
		Menu popupMenu = popup.getMenu();
		popupMenu.add(0, 5, 0, R.string.play_selection);
		popupMenu.add(0, 2, 0, R.string.add_to_favorite);
		SubMenu sub = popupMenu.addSubMenu(0, 1, 0, R.string.add_to_playlist);
		MusicUtils.makePlaylistMenu(this, sub);
		popupMenu.add(0, 10, 0, R.string.delete_item);
		popupMenu.add(0, 12, 0, R.string.delete);
		popupMenu.add(0, 21, 0, R.string.media_scan);
		popup.setOnMenuItemClickListener(new TrackBrowserMenuListener(this));
		popup.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A new playlist from item 4 gets the selected track.
		if (requestCode == 4 && resultCode == RESULT_OK && data != null && data.getData() != null)
			MusicUtils.addToPlaylist(this, new long[] { trackIds[selectedPosition] }, ContentUris.parseId(data.getData()));
	}
}
