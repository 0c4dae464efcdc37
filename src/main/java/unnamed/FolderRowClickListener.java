/*
 * Marks the clicked menu button as the selected view and sets the activity's context-menu-open
 * flag, then opens that view's context menu; the flag is set before the menu is shown.
 */
package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.FolderBrowserActivity;

class FolderRowClickListener implements View.OnClickListener {

    final FolderListAdapter adapter;

    FolderRowClickListener(FolderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        // Show the context menu
        FolderBrowserActivity.setSelectedView(adapter.context, v);
        FolderBrowserActivity.setContextMenuOpen(adapter.context,  true);
        v.showContextMenu();
    }

}
