/*
 * On any click, closes the current sub view through the static EqualizerPlayer.instance; neither
 * the stored activity nor the view is used.
 */
package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.PlaylistBrowserActivity;

public class PlaylistBackClickListener implements View.OnClickListener {

    final PlaylistBrowserActivity activity;

    public PlaylistBackClickListener(PlaylistBrowserActivity playlistBrowserActivity) {
        activity = playlistBrowserActivity;
    }

    @Override
    public void onClick(View view) {
        EqualizerPlayer.instance.closeSubView();
    }
}
