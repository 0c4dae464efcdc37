/*
 * On any broadcast, redraws the folder browser's list rows and then asks MusicUtils to refresh its
 * playback state.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvoza.equalizerplayer.FolderBrowserActivity;

public class PlayStateReceiver extends BroadcastReceiver {

    final FolderBrowserActivity activity;

    public PlayStateReceiver(FolderBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Redraw the folder browser data
        String action = (intent != null ? intent.getAction() : "");

        // invalidateViews makes every visible row rebind through the adapter, which redraws the
        // playing-folder equalizer.
        activity.getListView().invalidateViews();
        MusicUtils.refreshPlaybackState(activity);

        if ("ta.dalbemex.soundpro.playstatechanged".equals(action)) {
        }
    }

}
