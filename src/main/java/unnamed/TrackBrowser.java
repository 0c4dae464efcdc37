package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ListView;

import com.ralvoza.equalizerplayer.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The cursor list that the track, album, artist and now-playing screens share. Rows are
 * track_list_item; the cursor comes from an asynchronous query (QueryHandler) or is handed over
 * ready. Play state broadcasts redraw the rows, so the playing track's equalizer follows.
 */
public class TrackBrowser extends BroadcastReceiver {

	final Activity activity;
	String unknownArtist;
	String unknownAlbum;
	CursorAdapter cursorAdapter;
	final QueryHandler queryHandler;
	// Column shown on the first line; indexed for fast scroll when the rows are sorted by it
	final String titleColumn;
	final boolean indexed;
	// Column holding the row's audio id, for playing and for the row's equalizer
	String idColumn = MediaStore.Audio.Media._ID;
	// Menu button of each row; null hides it
	View.OnClickListener menuListener;
	ListView listView;
	// The rows are the service's queue, rebuilt on every play state broadcast
	boolean queue;

	public TrackBrowser(Activity activity, String titleColumn, boolean indexed) {
		this.activity = activity;
		this.titleColumn = titleColumn;
		this.indexed = indexed;
		unknownArtist = activity.getString(R.string.unknown_artist_name);
		unknownAlbum = activity.getString(R.string.unknown_album_name);
		cursorAdapter = new TrackCursorAdapter(this);
		queryHandler = new QueryHandler(this, activity.getContentResolver());
	}

	/** Shows the rows in the list and follows the play state until close. */
	public void attach(ListView list) {
		listView = list;
		list.setAdapter(cursorAdapter);
		list.setFastScrollEnabled(indexed);
		IntentFilter filter = new IntentFilter("ta.dalbemex.soundpro.metachanged");
		filter.addAction("ta.dalbemex.soundpro.playstatechanged");
		activity.registerReceiver(this, filter);
	}

	public void close() {
		if (listView != null)
			activity.unregisterReceiver(this);
		cursorAdapter.changeCursor(null);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (queue)
			showQueue();
		else
			listView.invalidateViews();
	}

	/** Shows the service's queue in queue order, and follows it. */
	public void showQueue() {
		queue = true;
		showIds(MusicUtils.service == null ? null : MusicUtils.service.getQueue());
	}

	/** Shows the tracks of the given ids in that order; an id the media store lacks gets an empty row. */
	public void showIds(long[] ids) {
		String[] columns = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION };
		Map<Long, Object[]> tracks = new HashMap<Long, Object[]>();
		Cursor cursor = activity.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
		while (cursor != null && cursor.moveToNext())
			tracks.put(cursor.getLong(0), new Object[] { cursor.getLong(0), cursor.getString(1),
					cursor.getString(2), cursor.getLong(3) });
		if (cursor != null)
			cursor.close();
		MatrixCursor rows = new MatrixCursor(columns);
		for (int i = 0; ids != null && i < ids.length; i++) {
			Object[] row = tracks.get(ids[i]);
			rows.addRow(row != null ? row : new Object[] { ids[i], null, null, 0L });
		}
		cursorAdapter.changeCursor(rows);
	}

	/** Plays the list from the given row; in the queue, plays that queue position. */
	public void play(int position) {
		if (!queue) {
			MusicUtils.playAll(activity, getIds(), position);
			return;
		}
		try {
			if (MusicUtils.service != null)
				MusicUtils.service.setQueuePosition(position);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void startQuery(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		queryHandler.startQuery(0, null, uri, projection, selection, selectionArgs, sortOrder);
	}

	public Cursor getCursor() {
		return cursorAdapter.getCursor();
	}

	public void setIdColumn(String idColumn) {
		this.idColumn = idColumn;
	}

	public void setMenuListener(View.OnClickListener menuListener) {
		this.menuListener = menuListener;
	}

	/** The audio ids of all rows, in list order. */
	public long[] getIds() {
		Cursor cursor = getCursor();
		long[] ids = new long[cursor == null ? 0 : cursor.getCount()];
		for (int i = 0; i < ids.length; i++) {
			cursor.moveToPosition(i);
			ids[i] = cursor.getLong(cursor.getColumnIndexOrThrow(idColumn));
		}
		return ids;
	}

	/** The albums of one artist; each row reports that artist's name. */
	public Cursor getArtistAlbums(long artistId, String artistName) {
		Cursor cursor = activity.getContentResolver().query(
				MediaStore.Audio.Artists.Albums.getContentUri("external", artistId),
				new String[] { MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM },
				null, null, MediaStore.Audio.Albums.ALBUM);
		return cursor == null ? null : new ArtistCursorWrapper(this, cursor, artistName);
	}

	public String getUnknownArtist() {
		return unknownArtist;
	}

	public String getUnknownAlbum() {
		return unknownAlbum;
	}
}
