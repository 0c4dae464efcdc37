/*
 * Handles popup-menu picks for one playlist row, using the row id from the stored context-menu
 * info. Item 5 plays the row, 16 deletes it, 17 opens the week selector and 18 the rename screen.
 * Except for item 17's launch path, every pick, unknown ids included, then goes to the activity's
 * onContextItemSelected, whose result is returned.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.ralvoza.equalizerplayer.PlaylistBrowserActivity;
import com.ralvoza.equalizerplayer.RenamePlaylist;
import com.ralvoza.equalizerplayer.WeekSelector;
import com.ralvoza.equalizerplayer.R;

public class PlaylistMenuListener implements PopupMenu.OnMenuItemClickListener {

    final PlaylistBrowserActivity activity;
    final AdapterView.AdapterContextMenuInfo menuInfo;

    public PlaylistMenuListener(PlaylistBrowserActivity playlistBrowserActivity, AdapterView.AdapterContextMenuInfo adapterContextMenuInfo) {
        activity = playlistBrowserActivity;
        menuInfo = adapterContextMenuInfo;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 5:
                // Row id -1 plays through playRecentlyAdded and -3 through playMostPlayed; any
                // other id is played as a playlist id.
                if (menuInfo.id == -1L)
                    PlaylistBrowserActivity.playRecentlyAdded(activity);
                else if (menuInfo.id == -3L)
                    PlaylistBrowserActivity.playMostPlayed(activity);
                else
                    MusicUtils.playPlaylist(activity, menuInfo.id);
                break;

            case 16:
                // The row URI is the external playlists content URI with the id appended; the
                // delete uses no selection.
                Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, menuInfo.id);
                activity.getContentResolver().delete(uri, null, null);
                Toast.makeText(activity, R.string.playlist_deleted_message, Toast.LENGTH_SHORT).show();
                if (PlaylistBrowserActivity.getAdapter(activity).getCount() == 0)
                    activity.setTitle(R.string.no_playlists_title);
                break;

            case 17:
                // Only row id -1 launches the selector, with request code 19, and returns true at
                // once; any other id logs and falls through.
                if (menuInfo.id != -1L) {
                    Log.e("PlaylistBrowserActivity", "should not be here");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, WeekSelector.class);
                    activity.startActivityForResult(intent, 19);
                    return true;
                }
                break;

            case 18:
                Intent intent = new Intent();
                intent.setClass(activity, RenamePlaylist.class);
                // The playlist id travels in the "rename" extra, and the result comes back under
                // request code 18.
                intent.putExtra("rename", menuInfo.id);
                activity.startActivityForResult(intent, 18);
                break;
        }

        return activity.onContextItemSelected(menuItem);
    }
}
