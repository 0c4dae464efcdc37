/*
 * Opens the row context menu from a clicked menu button. It first records the button as the menu
 * anchor and flags a pending context menu on the library activity.
 */
package unnamed;

import android.view.View;

import com.ralvoza.equalizervideoplayer.VideoLibraryActivity;

class RowMenuClickListener implements View.OnClickListener {

	final VideoListAdapter adapter;

	RowMenuClickListener(VideoListAdapter videosListAdapter) {
		adapter = videosListAdapter;
	}

	public void onClick(View v) {
		VideoLibraryActivity.setMenuAnchor(adapter.activity, v);
		adapter.activity.contextMenuPending = true;
		v.showContextMenu();
	}
}
