/*
 * Handles popup menu picks for the folder open in the folder browser. Items 3, 5, 10 and 12 each
 * collect the track ids under FolderBrowserActivity's current path into a long array, then add
 * them to a playlist, play them, ask to confirm deleting them or delete them at once. Item 4 opens
 * CreatePlaylist for a result. Any other id falls through to the activity's own context item
 * handling.
 */
package unnamed;

import android.content.Intent;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ralvoza.equalizerplayer.CreatePlaylist;
import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.FolderBrowserActivity;
import com.ralvoza.equalizerplayer.R;

import java.util.ArrayList;

public class FolderBrowserMenuListener implements PopupMenu.OnMenuItemClickListener {
	
	final FolderBrowserActivity activity;

	public FolderBrowserMenuListener(FolderBrowserActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		
		case 3: {
			
			// The Long list is unboxed into a long[] because the MusicUtils calls take that form;
			// an empty folder gives a zero-length array.
			ArrayList<Long> songs = MusicUtils.getFolderTrackIds(activity, FolderBrowserActivity.getCurrentPath(activity));
			long[] trackids = new long[songs.size()];
			
			for (int CurrentSong = 0; CurrentSong < songs.size(); CurrentSong++) {
				trackids[CurrentSong] = songs.get((int) CurrentSong);
			}
			
			// The target playlist id comes from the item intent's "playlist" extra, and is 0 when
			// the extra is absent.
			long playlist = item.getIntent().getLongExtra("playlist", 0);
			MusicUtils.addToPlaylist(activity, trackids, playlist);
			
			return true;
		}

		case 4: {
			
			Intent intent = new Intent();
			intent.setClass(activity, CreatePlaylist.class);
			activity.startActivityForResult(intent, 4);
			
			return true;
		}

		case 5: {

			ArrayList<Long> songs = MusicUtils.getFolderTrackIds(activity, FolderBrowserActivity.getCurrentPath(activity));
			long[] trackids = new long[songs.size()];
			
			for (int CurrentSong = 0; CurrentSong < songs.size(); CurrentSong++) {
				trackids[CurrentSong] = songs.get((int) CurrentSong);
			}
			
			// Index 0 starts playback at the folder's first track.
			MusicUtils.playAll(activity, trackids, 0);
			
			return true;
		}

		case 10: {
			
			ArrayList<Long> songs = MusicUtils.getFolderTrackIds(activity, FolderBrowserActivity.getCurrentPath(activity));
			long[] trackids = new long[songs.size()];
			
			for (int CurrentSong = 0; CurrentSong < songs.size(); CurrentSong++) {
				trackids[CurrentSong] = songs.get((int) CurrentSong);
			}
			
			String message;
			// The confirmation text depends on whether external storage is removable; both formats
			// are filled with the current path.
			if (Environment.isExternalStorageRemovable()) {
				message = String.format(activity.getString(R.string.delete_folder_desc), FolderBrowserActivity.getCurrentPath(activity));
			} else {
				message = String.format(activity.getString(R.string.delete_folder_desc_nosdcard), FolderBrowserActivity.getCurrentPath(activity));
			}
			
			// Item 10 only asks for confirmation, while item 12 below deletes straight away.
			EqualizerPlayer.instance.showConfirmDialog(message, trackids, false, 0L);
			
			return true;
		}

		case 12: {
			
			ArrayList<Long> songs = MusicUtils.getFolderTrackIds(activity, FolderBrowserActivity.getCurrentPath(activity));
			long[] trackids = new long[songs.size()];
			for (int CurrentSong = 0; CurrentSong < songs.size(); CurrentSong++) {
				trackids[CurrentSong] = songs.get((int) CurrentSong);
			}
			MusicUtils.deleteTracks(activity, trackids);
			
			return true;
		}
		}
		
		// For unmatched ids, the activity's result is returned as this listener's result.
		return activity.onContextItemSelected(item);
	}
}
