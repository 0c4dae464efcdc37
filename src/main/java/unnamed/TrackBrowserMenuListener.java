/*
 * Handles popup menu picks for the selected track in a folder's track list. Most items take the id
 * at the activity's selected position and add it to favorites or a playlist, ask to confirm
 * deleting it, or delete it. Item 5 plays the folder's ids from that position, item 4 opens
 * CreatePlaylist, and item 21 reloads the tracks. Any other id goes to the activity's context item
 * handling.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ralvoza.equalizerplayer.CreatePlaylist;
import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.FolderTrackBrowserActivity;
import com.ralvoza.equalizerplayer.R;

public class TrackBrowserMenuListener implements PopupMenu.OnMenuItemClickListener {

	final FolderTrackBrowserActivity activity;

	public TrackBrowserMenuListener(FolderTrackBrowserActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {

		switch (item.getItemId()) {

		case 2:
			
			// The id array and the tracks list share indexes because TrackListHandler fills the
			// ids from the tracks in order; a selected position out of range throws.
			MusicUtils.addToFavorites(activity, FolderTrackBrowserActivity.getTrackIds(activity)[FolderTrackBrowserActivity.getSelectedPosition(activity)]);
			
			return true;
			
		case 3: {
			
			long[] trackids = { FolderTrackBrowserActivity.getTrackIds(activity)[FolderTrackBrowserActivity.getSelectedPosition(activity)] };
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
			
			int selectedPosition = FolderTrackBrowserActivity.getSelectedPosition(activity);
			// All of the folder's ids are passed along with the selected index, so playback starts
			// at the chosen track.
			MusicUtils.playAll(activity, FolderTrackBrowserActivity.getTrackIds(activity), selectedPosition);

			return true;
			
		}
		
		case 10: {
			
			long[] trackids = { (int) FolderTrackBrowserActivity.getTrackIds(activity)[FolderTrackBrowserActivity.getSelectedPosition(activity)] };
			Bundle b = new Bundle();
			String message;
			if (Environment.isExternalStorageRemovable()) {
				// The song title shown comes from the tracks list at that same selected position.
				message = String.format(activity.getString(R.string.delete_song_desc), ((Song) FolderTrackBrowserActivity.getTracks(activity).get(FolderTrackBrowserActivity.getSelectedPosition(activity))).getTitle());
			} else {
				message = String.format(activity.getString(R.string.delete_song_desc_nosdcard), ((Song) FolderTrackBrowserActivity.getTracks(activity).get(FolderTrackBrowserActivity.getSelectedPosition(activity))).getTitle());
			}
			EqualizerPlayer.instance.showConfirmDialog(message, trackids, false, 0L);

			return true;
		}
		
		case 12:
			
			long[] trackids = { FolderTrackBrowserActivity.getTrackIds(activity)[FolderTrackBrowserActivity.getSelectedPosition(activity)] };
			MusicUtils.deleteTracks(activity, trackids);
			
			return true;
			
		case 21: {
			activity.refreshTracks();
			return true;
		}
		
		}
		
		return activity.onContextItemSelected(item);
	}
}
