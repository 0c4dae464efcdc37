/*
 * On every message, whatever its what value, rebinds the activity to the current query task's
 * cursor; when no query task exists, the message is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralvoza.equalizerplayer.PlaylistBrowserActivity;

public class PlaylistRefreshHandler extends Handler {
    final PlaylistBrowserActivity activity;

    public PlaylistRefreshHandler(PlaylistBrowserActivity playlistBrowserActivity) {
        activity = playlistBrowserActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (PlaylistBrowserActivity.getQueryTask(activity) != null) {
            PlaylistBrowserActivity.setCurrentQuery(activity, PlaylistBrowserActivity.getQueryTask(activity).getCursor(), null);
        }
    }
}
