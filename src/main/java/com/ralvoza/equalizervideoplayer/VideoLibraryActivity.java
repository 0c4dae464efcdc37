/*
 * Lists the device's videos from MediaStore, sorted by title, and opens VideoPlayerActivity for
 * the one the user picks. Playback state is shared with other classes through public static
 * fields: playPath, playedTime, pathChanged, selectedIndex, playingIndex, videos and the screen
 * size. onCreate restores playPath and playedTime from the "video_player" preferences and wires up
 * the list and title bar. Each onResume reloads the list, finds the row of the playing path again
 * and builds a new adapter. A row click and the popup's play entry both go through playVideo,
 * which decides whether the video changed and what seek position to pass. The delete entry opens
 * DeleteItems with a description and the video's id.
 */
package com.ralvoza.equalizervideoplayer;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.MediaStore.Video;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ralvoza.equalizerplayer.DeleteItems;

import java.util.ArrayList;
import java.util.List;

import unnamed.VideoEntry;
import unnamed.VideoLibraryClickListener;
import unnamed.VideoListAdapter;
import unnamed.VideoListScrollListener;
import unnamed.VideoMenuItemListener;

public class VideoLibraryActivity extends Activity implements AdapterView.OnItemClickListener {

    private ListView listView;
    public static int selectedIndex = 0; // Selected file in the video library
    public static int playedTime = 0; // Elapsed play time of the playing video
    /**
     * Set by playVideo: true when the chosen path differs from the one that was playing.
     */
    public static boolean pathChanged = false;
    public static String playPath = ""; // The path of current playing video
    public static int screenWidth, screenHeight;
    /**
     * Replaced on every onResume, and null when the MediaStore query gives no cursor.
     */
    public static List<VideoEntry> videos = null;
    public static int playingIndex;
    private VideoListAdapter adapter;
    private View menuAnchor;

    private SharedPreferences preferences;
    private VideoEntry selectedVideo = null;
    /**
     * showContextMenu shows a popup only while this is true and clears it, so each request shows
     * at most one popup.
     */
    public boolean contextMenuPending = false;

    /**
     * Returns the same view, so a caller can store the anchor and keep using it in one expression.
     */
    public static View setMenuAnchor(VideoLibraryActivity activity, View view) {
        activity.menuAnchor = view;
        return view;
    }

    public static VideoListAdapter getAdapter(VideoLibraryActivity activity) {
        return activity.adapter;
    }

    /*
     * Load video list from mediastore
     */
    public List loadVideos() {
        final ContentResolver contentResolver = getContentResolver();
        Uri uri = Video.Media.EXTERNAL_CONTENT_URI;
        String sortOrder = Video.VideoColumns.TITLE;
        // A null projection returns every column of the table.
        Cursor cursor = contentResolver.query(uri, null, null, null, sortOrder);

        if (cursor != null) {
            List videos = new ArrayList();
            // Counts cursor rows so that selectedIndex matches the position of the entry in the
            // returned list.
            int row = 0;
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));
                String title = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE));
                String album = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.ALBUM));
                String artist = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.ARTIST));
                String displayName = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME));
                String mimeType = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.MIME_TYPE));
                String data = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
                // Read with getInt and then widened to long.
                long duration = cursor.getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
                long size = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE));
                String resolution = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.RESOLUTION));

                VideoEntry v = new VideoEntry(id, title, album, artist,
                        displayName, mimeType, data, resolution, size, duration);
                videos.add(v);
                // Remembers the row whose file path equals the playing path; if several rows
                // match, the last one wins.
                if (data.equals(playPath)) {
                    selectedVideo = v;
                    selectedIndex = row;
                }
                row++;
            }
            cursor.close();
            return videos;
        } else {
            // onResume checks for this null before using the list.
            return null;
        }
    }

    /**
     * Play the selected video. If it is already the current playing video, just
     * go to the player activity. Otherwise reset playedTime to 0 and set
     * pathChanged to true.
     */
    public void playVideo(int index, String path) {
        selectedIndex = index;
        playingIndex = index;
        // The name is looked up in the static list by index, so the index must be valid for the
        // list that the last onResume loaded.
        String fileName = videos.get(selectedIndex).getName();
        // Picking the video that is already playing keeps playedTime, so the player can continue
        // from where it was.
        if (playPath.equals(path)) {
            pathChanged = false;
        } else {
            pathChanged = true;
            playPath = path;
            playedTime = 0;
        }

        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("videoPath", path);
        // A stored seek position is passed on only when historyPath names this same file; any
        // other file starts at 0.
        if (path.equals(preferences.getString("historyPath", ""))) {
            intent.putExtra("historySeek",
                    preferences.getLong("historySeek", 0));
        } else {
            intent.putExtra("historySeek", 0);
        }
        intent.putExtra("fileName", fileName);
        startActivity(intent);
    }

    public void showContextMenu(View v, final ContextMenu.ContextMenuInfo menuInfo) {
        if (contextMenuPending) {
            contextMenuPending = false;
            PopupMenu popup = new PopupMenu(this, v);
            // Ids 5 and 10 are the same ids that onContextItemSelected switches on, for play and
            // delete.
            popup.getMenu().add(0, 5, 0, R.string.play_selection);
            popup.getMenu().add(0, 10, 0, R.string.delete_item);
            // Records the long-pressed row so that the chosen menu action applies to it.
            selectedIndex = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
            popup.setOnMenuItemClickListener(new VideoMenuItemListener(this));
            popup.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Intent intent = new Intent();
        switch (item.getItemId()) {
            case 5:
                playVideo(selectedIndex, videos
                        .get(selectedIndex).getPath());
                return super.onContextItemSelected(item);
            case 10:
                long id = videos.get(selectedIndex).getId();
                String description;
                // The wording of the confirmation depends on whether external storage is
                // removable.
                if (Environment.isExternalStorageRemovable())
                    description = String
                            .format(getString(R.string.delete_video_desc),
                                    videos.get(selectedIndex).getName());
                else
                    description = String
                            .format(getString(R.string.delete_video_desc_nosdcard),
                                    videos.get(selectedIndex).getName());
                Bundle bundle = new Bundle();
                bundle.putString("description", description);
                bundle.putLong("itemsId", id);
                bundle.putBoolean("isVideo", true);
                intent.setClass(VideoLibraryActivity.this, DeleteItems.class);
                intent.putExtras(bundle);
                // A negative request code means no result is delivered to onActivityResult.
                startActivityForResult(intent, -1);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // To catch volume activity
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Window features must be requested before setContentView, so this order is needed.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.videolibrary);
        // These stored values overwrite the static state each time the activity is created.
        preferences = getSharedPreferences("video_player", MODE_PRIVATE);
        playPath = preferences.getString("playPath", "");
        playedTime = preferences.getInt("playedTime", 0);
        // Listing on the media files
        listView = (ListView) findViewById(R.id.video_library_listview);
        listView.setOnItemClickListener(this);
        listView.setOnCreateContextMenuListener(this);
        listView.setOnScrollListener(new VideoListScrollListener(this));

        View videoView = findViewById(R.id.video_view);
        videoView.setVisibility(View.GONE);

        // Setting the activity title library
        TextView textView = (TextView) findViewById(R.id.view_title);
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // the drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setText(R.string.videos_title);
        textView.setOnClickListener(new VideoLibraryClickListener(this));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // The popup is anchored at menuAnchor, not at the long-pressed row, so setMenuAnchor must
        // have been called before a long press.
        showContextMenu(menuAnchor, menuInfo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        String path = ((VideoEntry) parent.getItemAtPosition(position))
                .getPath();
        playVideo(position, path);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before loadVideos so that, if it is still null afterwards, the playing path was
        // not found in the list.
        selectedVideo = null;
        videos = loadVideos();

        // If the playing video has gone from the list, selection falls back to the first row and
        // the play position to 0.
        if (selectedVideo == null) {
            if (videos != null && !videos.isEmpty()) {
                selectedVideo = videos.get(0);
            }
            selectedIndex = 0;
            playedTime = 0;
        }
        adapter = new VideoListAdapter(this, videos);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

        // Restore selected video
        if (videos != null && !videos.isEmpty()) {
            // The modulo keeps a stale index in range after the list shrinks; for example, index 7
            // with 5 videos gives row 2. The check before it prevents division by zero.
            selectedVideo = videos.get(selectedIndex
                    % videos.size());
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Stored in static fields for other classes, and refreshed on each resume.
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
    }
}
