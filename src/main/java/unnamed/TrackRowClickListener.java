/*
 * Records the clicked menu button as the selected view and sets the activity's contextMenuOpen
 * field directly, then opens that view's context menu.
 */
package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.FolderTrackBrowserActivity;

class TrackRowClickListener implements View.OnClickListener {

    final TrackListAdapter adapter;

    TrackRowClickListener(TrackListAdapter adapter) {
        this.adapter = adapter;
    }

	@Override
	public void onClick(View v) {

		// Show the context menu
		FolderTrackBrowserActivity.setSelectedView(adapter.context, v);
        adapter.context.contextMenuOpen = true;
        v.showContextMenu();
	}
}
