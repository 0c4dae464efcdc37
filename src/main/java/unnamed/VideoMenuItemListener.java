/*
 * Handles the popup menu for the entry at the library's selected index. Item 5 plays that entry.
 * Item 10 starts DeleteItems with a confirmation text, the media id and a video flag. Other ids go
 * to the activity's context item handling.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ralvoza.equalizerplayer.DeleteItems;
import com.ralvoza.equalizervideoplayer.VideoLibraryActivity;
import com.ralvoza.equalizerplayer.R;

public class VideoMenuItemListener implements PopupMenu.OnMenuItemClickListener{
	
	final VideoLibraryActivity activity;

	public VideoMenuItemListener(VideoLibraryActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {

		switch (item.getItemId()) {
		
		case 5:
			// selectedIndex must point into the static videos list when the menu is used.
			String path = VideoLibraryActivity.videos.get(VideoLibraryActivity.selectedIndex).getPath();
			activity.playVideo(VideoLibraryActivity.selectedIndex,path);
			return true;
		case 10:
			long selectedID = VideoLibraryActivity.videos.get(VideoLibraryActivity.selectedIndex).getId();
			// The prompt depends on whether primary external storage is removable, and the entry's
			// title fills its format slot.
			String description = String.format(Environment.isExternalStorageRemovable() ? activity.getString(R.string.dialog_ask_for_delete_external_SD_video) : activity.getString(R.string.dialog_ask_for_delete_local_video),VideoLibraryActivity.videos.get(VideoLibraryActivity.selectedIndex).getTitle());
			Bundle bundle = new Bundle();
			bundle.putString("description", description);
			bundle.putLong("itemsId", selectedID);
			bundle.putBoolean("isVideo", true);
			Intent intent = new Intent();
			intent.setClass(activity, DeleteItems.class);
			intent.putExtras(bundle);
			// A negative request code means no result comes back to onActivityResult.
			activity.startActivityForResult(intent, -1);

			return true;
		default:
			return activity.onContextItemSelected(item);
		}
	}
}
