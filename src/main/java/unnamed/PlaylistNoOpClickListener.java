/*
 * A click listener that keeps a reference to the playlist browser activity but does nothing when a
 * view is clicked.
 */
package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.PlaylistBrowserActivity;

public class PlaylistNoOpClickListener implements View.OnClickListener {

    final PlaylistBrowserActivity activity;

    public PlaylistNoOpClickListener(PlaylistBrowserActivity playlistBrowserActivity) {
        activity = playlistBrowserActivity;
    }

    @Override
    public void onClick(View view) {
    }
}
