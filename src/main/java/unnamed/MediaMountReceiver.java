/*
 * On each media broadcast, rescans folders and posts empty message 0 to the folder browser's
 * handler so it reloads its list. On ACTION_MEDIA_UNMOUNTED it also clears MusicUtils' cache.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvoza.equalizerplayer.FolderBrowserActivity;

public class MediaMountReceiver extends BroadcastReceiver {

    final FolderBrowserActivity activity;

    public MediaMountReceiver(FolderBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Update the folder browser
        MusicUtils.rescanFolders(activity);
        FolderBrowserActivity.getFolderHandler(activity).sendEmptyMessage(0);

        String action = intent.getAction();
        if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
            MusicUtils.clearCache();
        }
    }
}
