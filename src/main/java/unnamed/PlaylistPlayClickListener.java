package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.PlaylistBrowserActivity;

public class PlaylistPlayClickListener implements View.OnClickListener {

    final PlaylistBrowserActivity activity;

    public PlaylistPlayClickListener(PlaylistBrowserActivity playlistBrowserActivity) {
        activity = playlistBrowserActivity;
    }

    @Override
    public void onClick(View view) {
        // Closes the sub view through the global EqualizerPlayer instance. The clicked view is
        // ignored.
        EqualizerPlayer.instance.closeSubView();
    }
}
