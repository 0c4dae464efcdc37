/*
 * Shows the folders that hold music; FolderListHandler loads the list when it gets message 0, and
 * MediaChangeObserver is given the same handler for changes to the external audio table.
 * Play-state and mount receivers and the content observer are registered in onCreate and undone in
 * onDestroy. For the popup, the row's menu button sets selectedView and contextMenuOpen through
 * the static setters before a context menu request; onCreateContextMenu then records currentPath,
 * which FolderBrowserMenuListener and onActivityResult act on.
 */
package com.ralvoza.equalizerplayer;

import android.app.ListActivity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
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
import unnamed.FolderBrowserMenuListener;
import unnamed.FolderBrowserNoopClickListener;
import unnamed.FolderBrowserBackClickListener;
import unnamed.FolderListAdapter;
import unnamed.FolderListHandler;
import unnamed.MediaChangeObserver;
import unnamed.MediaMountReceiver;
import unnamed.PlayStateReceiver;

/**
 * Folders tab: one row per folder that holds music. A tap opens the folder's tracks at the second
 * level through the GotoFolderTrack broadcast; the row's menu button opens the folder popup.
 */
public class FolderBrowserActivity extends ListActivity {

	/**
	 * Folder paths as Strings, indexed like the list rows and stored through setFolders.
	 */
	private ArrayList folders;
	private FolderListAdapter adapter;
	private View selectedView; // menu button the popup is anchored at
	/**
	 * Cleared as soon as it is used, so a plain long press on a row builds no menu.
	 */
	private boolean contextMenuOpen = false;
	private String currentPath; // folder the popup acts on
	private final Handler folderHandler = new FolderListHandler(this);
	private final PlayStateReceiver playStateReceiver = new PlayStateReceiver(this);
	private final MediaMountReceiver mountReceiver = new MediaMountReceiver(this);
	private final MediaChangeObserver mediaObserver = new MediaChangeObserver(folderHandler);

	/**
	 * The static accessors give the handler, adapter and listener classes reach into the private
	 * fields; each setter returns the value it stores.
	 */
	public static ArrayList setFolders(FolderBrowserActivity activity, ArrayList list) {
		activity.folders = list;
		return list;
	}

	public static ArrayList getFolders(FolderBrowserActivity activity) {
		return activity.folders;
	}

	public static FolderListAdapter setAdapter(FolderBrowserActivity activity, FolderListAdapter adapter) {
		activity.adapter = adapter;
		return adapter;
	}

	public static FolderListAdapter getAdapter(FolderBrowserActivity activity) {
		return activity.adapter;
	}

	public static View setSelectedView(FolderBrowserActivity activity, View view) {
		activity.selectedView = view;
		return view;
	}

	public static boolean setContextMenuOpen(FolderBrowserActivity activity, boolean open) {
		activity.contextMenuOpen = open;
		return open;
	}

	public static String getCurrentPath(FolderBrowserActivity activity) {
		return activity.currentPath;
	}

	public static Handler getFolderHandler(FolderBrowserActivity activity) {
		return activity.folderHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_picker_activity);

		// The title is the back control of this level.
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.folder);
		// Tapping the title goes back from this level.
		title.setOnClickListener(new FolderBrowserBackClickListener(this));
		findViewById(R.id.nosong_tv).setOnClickListener(new FolderBrowserNoopClickListener(this));
		// Every context menu request on a row, whether from a long press or the menu button,
		// reaches onCreateContextMenu, which filters them.
		getListView().setOnCreateContextMenuListener(this);

		IntentFilter playFilter = new IntentFilter();
		playFilter.addAction("ta.dalbemex.soundpro.playstatechanged");
		playFilter.addAction("ta.dalbemex.soundpro.metachanged");
		registerReceiver(playStateReceiver, playFilter);
		IntentFilter mountFilter = new IntentFilter();
		mountFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		mountFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		mountFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
		mountFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		// Mount and scanner broadcasts carry a file: Uri as their data, so without this scheme the
		// filter would match none of them.
		mountFilter.addDataScheme("file");
		registerReceiver(mountReceiver, mountFilter);
		// deletes elsewhere (the player's confirmation dialog) reload the list too
		getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);

		MusicUtils.refreshPlaybackState(this);
		// Message 0 starts the first load of the folder list.
		folderHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onDestroy() {
		// Every registration made in onCreate is undone here, in the same set.
		unregisterReceiver(playStateReceiver);
		unregisterReceiver(mountReceiver);
		getContentResolver().unregisterContentObserver(mediaObserver);
		// Drops a load still queued so the handler does not update a destroyed activity.
		folderHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// folders and the list rows share indices, so position picks the path to send.
		sendBroadcast(new Intent("ta.dalbemex.soundpro.GotoFolderTrack").putExtra("path", (String) folders.get(position)));
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Only the row's menu button opens the popup; it set contextMenuOpen just before.
		if (!contextMenuOpen)
			return;
		contextMenuOpen = false;
		// currentPath is kept for the menu listener and for onActivityResult, which can run after
		// the popup is gone.
		currentPath = (String) folders.get(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
		PopupMenu popup = new PopupMenu(this, selectedView);
		Menu popupMenu = popup.getMenu();
		// FolderBrowserMenuListener gets these item ids (5, 1, 10, 12) to tell the choices apart;
		// makePlaylistMenu fills the submenu.
		popupMenu.add(0, 5, 0, R.string.play_selection);
		SubMenu sub = popupMenu.addSubMenu(0, 1, 0, R.string.add_to_playlist);
		MusicUtils.makePlaylistMenu(this, sub);
		popupMenu.add(0, 10, 0, R.string.delete_item);
		popupMenu.add(0, 12, 0, R.string.delete);
		popup.setOnMenuItemClickListener(new FolderBrowserMenuListener(this));
		popup.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A new playlist from item 4 gets the folder's tracks.
		if (requestCode == 4 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			ArrayList<Long> songs = MusicUtils.getFolderTrackIds(this, currentPath);
			// Unboxes the Long list into the long[] that addToPlaylist takes; an empty folder
			// gives an empty array.
			long[] list = new long[songs.size()];
			for (int i = 0; i < list.length; i++)
				list[i] = songs.get(i);
			MusicUtils.addToPlaylist(this, list, ContentUris.parseId(data.getData()));
		}
	}
}
