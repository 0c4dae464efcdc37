/*
 * On any message, loads the tracks under the activity's folder path and builds the track id array
 * in the same order. It then puts a new TrackListAdapter on the activity's list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralvoza.equalizerplayer.FolderTrackBrowserActivity;

public class TrackListHandler extends Handler {

	final FolderTrackBrowserActivity activity;
	
	public TrackListHandler(FolderTrackBrowserActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void handleMessage(Message msg) {
		
		FolderTrackBrowserActivity.setTracks(activity, MusicUtils.loadTracks(activity, FolderTrackBrowserActivity.getFolderPath(activity)));
		// Ids line up with tracks by index, and TrackBrowserMenuListener depends on this when it
		// looks up an id by selected position.
		FolderTrackBrowserActivity.setTrackIds(activity, new long[FolderTrackBrowserActivity.getTracks(activity).size()]);
		
		for (int i = 0; i < FolderTrackBrowserActivity.getTracks(activity).size(); i++) {
			FolderTrackBrowserActivity.getTrackIds(activity)[i] = ((Song) FolderTrackBrowserActivity.getTracks(activity).get(i)).getId();
		}
		
		FolderTrackBrowserActivity.setAdapter(activity, new TrackListAdapter(activity, activity, FolderTrackBrowserActivity.getTracks(activity)));
		
		activity.setListAdapter(FolderTrackBrowserActivity.getAdapter(activity));
	}
}
