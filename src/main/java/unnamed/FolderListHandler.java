package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvoza.equalizerplayer.FolderBrowserActivity;
import com.ralvoza.equalizerplayer.R;

/**
 * Reloads the folder list when any message arrives, since msg.what is not checked.
 */
public class FolderListHandler extends Handler {

    final FolderBrowserActivity activity;

    public FolderListHandler(FolderBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        FolderBrowserActivity.setFolders(activity, MusicUtils.loadFolders(activity));
        // A null list shows the nosong_tv view and keeps the old adapter. Any non-null list, even an
        // empty one, hides that view and gets a new adapter.
        if (FolderBrowserActivity.getFolders(activity) != null) {
            activity.findViewById(R.id.nosong_tv).setVisibility(View.GONE);
            FolderBrowserActivity.setAdapter(activity, new FolderListAdapter(activity, activity, FolderBrowserActivity.getFolders(activity)));
            FolderBrowserActivity.getAdapter(activity).notifyDataSetChanged();
            activity.setListAdapter(FolderBrowserActivity.getAdapter(activity));
        } else {
            activity.findViewById(R.id.nosong_tv).setVisibility(View.VISIBLE);
        }

    }
}
