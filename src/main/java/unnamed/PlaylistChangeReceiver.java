/*
 * For every broadcast it receives, whatever its action, it reloads the activity's playlists, asks
 * the refresh handler to rebind the query cursor, and then updates the header view.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralvoza.equalizerplayer.PlaylistBrowserActivity;
import com.ralvoza.equalizerplayer.R;

public class PlaylistChangeReceiver extends BroadcastReceiver {
    final PlaylistBrowserActivity activity;

    public PlaylistChangeReceiver(PlaylistBrowserActivity playlistBrowserActivity) {
        activity = playlistBrowserActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MusicUtils.updatePlaylists(activity);
        PlaylistBrowserActivity.getRefreshHandler(activity).sendEmptyMessage(0);
        // The header is hidden while a playlist cursor exists and shown when getPlaylistCursor
        // returns null.
        if (MusicUtils.getPlaylistCursor(activity) != null) {
            activity.findViewById(R.id.header).setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.header).setVisibility(View.VISIBLE);
        }
    }
}
