package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.format.Time;
import android.util.Log;
import android.view.SubMenu;
import android.widget.Toast;

import com.ralvoza.equalizerplayer.CreatePlaylist;
import com.ralvoza.equalizerplayer.MediaPlaybackService;
import com.ralvoza.equalizerplayer.R;

import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * Static helpers of the music side: binding to MediaPlaybackService, a small log ring buffer,
 * time formatting, album art, playlists and favourites.
 */
public class MusicUtils {

	/** The bound service, set by ServiceConnectionProxy. */
	public static PlaybackService service = null;
	static Time timeFormat = new Time();

	private static final LogEntry[] logEntries = new LogEntry[100];
	private static int logIndex = 0;
	private static final HashMap<Context, ServiceConnectionProxy> connectionMap = new HashMap<Context, ServiceConnectionProxy>();
	// application context kept from the first binding, for the helpers called without one
	private static Context appContext;

	public static final String FAVORITES_NAME = "Favorites";

	public static ContextHolder bindToService(Context context, ServiceConnection callback) {
		ContextWrapper wrapper = new ContextWrapper(context);
		if (appContext == null)
			appContext = context.getApplicationContext();
		ServiceConnectionProxy proxy = new ServiceConnectionProxy(callback);
		if (wrapper.bindService(new Intent(wrapper, MediaPlaybackService.class), proxy, 0)) {
			connectionMap.put(wrapper, proxy);
			return new ContextHolder(wrapper);
		}
		Log.e("MusicUtils", "Failed to bind to service");
		return null;
	}

	public static void unbindFromService(ContextHolder token) {
		if (token == null) {
			Log.e("MusicUtils", "Trying to unbind with null token");
			return;
		}
		ContextWrapper wrapper = token.context;
		ServiceConnectionProxy proxy = connectionMap.remove(wrapper);
		if (proxy == null) {
			Log.e("MusicUtils", "Trying to unbind for unknown Context");
			return;
		}
		wrapper.unbindService(proxy);
		if (connectionMap.isEmpty())
			// presumably there is nobody interested in the service at this point
			service = null;
	}

	public static void notifyServiceBound() {
		log("service bound");
	}

	public static synchronized void log(Object object) {
		logEntries[logIndex] = new LogEntry(object);
		logIndex = (logIndex + 1) % logEntries.length;
	}

	/** Writes the log entries, oldest first. */
	public static synchronized void dumpLog(PrintWriter writer) {
		for (int i = 0; i < logEntries.length; i++) {
			LogEntry entry = logEntries[(logIndex + i) % logEntries.length];
			if (entry != null)
				entry.writeTo(writer);
		}
	}

	public static String makeTimeString(Context context, long secs) {
		int format = secs < 3600 ? R.string.durationformatshort : R.string.durationformatlong;
		return context.getString(format, secs / 3600, (secs % 3600) / 60, secs % 60);
	}

	public static String formatDuration(Context context, long secs) {
		return makeTimeString(context, secs);
	}

	/** The MediaStore id of the current track, -1 without one. */
	public static long getCurrentAudioId() {
		if (service != null)
			return service.getAudioId();
		return -1L;
	}

	/** Plays every music track of the device from the first. */
	public static void playAll() {
		if (appContext != null)
			playAll(appContext, getAllTrackIds(appContext), 0);
	}

	public static void playAll(Context context, long[] list, int position) {
		if (list == null || list.length == 0 || service == null)
			return;
		try {
			service.setQueuePosition(list, position);
			service.play();
		} catch (RemoteException e) {
			Log.e("MusicUtils", "playAll", e);
		}
	}

	/** Every music track of the device, by title. */
	public static long[] getAllTrackIds(Context context) {
		return ids(context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media._ID }, MediaStore.Audio.Media.IS_MUSIC + "=1",
				null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER));
	}

	/** The first column of every row, and the cursor closed. */
	static long[] ids(Cursor cursor) {
		if (cursor == null)
			return new long[0];
		long[] list = new long[cursor.getCount()];
		for (int i = 0; cursor.moveToNext(); i++)
			list[i] = cursor.getLong(0);
		cursor.close();
		return list;
	}

	/** Turns party shuffle on again, which fills the queue with a fresh random order. */
	public static void resetPartyShuffle() {
		if (service == null)
			return;
		service.setShuffleMode(2);
	}

	/** Album art of the track, or of the album when known; null when there is none. */
	public static Bitmap loadAlbumArt(Context context, long songId, long albumId, boolean allowDefault) {
		ContentResolver resolver = context.getContentResolver();
		if (albumId < 0 && songId >= 0) {
			Cursor cursor = resolver.query(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId),
					new String[] { MediaStore.Audio.Media.ALBUM_ID }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst())
					albumId = cursor.getLong(0);
				cursor.close();
			}
		}
		if (albumId >= 0) {
			Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
			try {
				InputStream in = resolver.openInputStream(uri);
				try {
					Bitmap bm = BitmapFactory.decodeStream(in);
					if (bm != null)
						return bm;
				} finally {
					in.close();
				}
			} catch (Exception e) {
				// no art for this album
			}
		}
		if (allowDefault)
			return BitmapFactory.decodeResource(context.getResources(), R.drawable.albumart_mp_unknown);
		return null;
	}

	/** As above, with the default art when none is found. */
	public static Bitmap loadAlbumArt(Context context, long songId, long albumId) {
		return loadAlbumArt(context, songId, albumId, true);
	}

	public static void setRingtone(Context context, long id) {
		ContentResolver resolver = context.getContentResolver();
		Uri ringUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
		try {
			ContentValues values = new ContentValues(2);
			values.put(MediaStore.Audio.Media.IS_RINGTONE, "1");
			values.put(MediaStore.Audio.Media.IS_ALARM, "1");
			resolver.update(ringUri, values, null, null);
		} catch (UnsupportedOperationException ex) {
			Log.e("MusicUtils", "couldn't set ringtone flag for id " + id);
			return;
		}
		Cursor cursor = resolver.query(ringUri, new String[] { MediaStore.Audio.Media.TITLE }, null, null, null);
		if (cursor == null)
			return;
		try {
			if (cursor.moveToFirst()) {
				Settings.System.putString(resolver, Settings.System.RINGTONE, ringUri.toString());
				Toast.makeText(context, context.getString(R.string.ringtone_set, cursor.getString(0)),
						Toast.LENGTH_SHORT).show();
			}
		} finally {
			cursor.close();
		}
	}

	/** The id of the favourites playlist, created when asked and missing; -1 without one. */
	public static long getFavoritesId(Context context, boolean create) {
		long id = CreatePlaylist.findPlaylistIndex(context, FAVORITES_NAME);
		if (id >= 0 || !create)
			return id;
		ContentValues values = new ContentValues(1);
		values.put(MediaStore.Audio.Playlists.NAME, FAVORITES_NAME);
		Uri uri = context.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
		return uri == null ? -1L : ContentUris.parseId(uri);
	}

	public static boolean isFavorite(Context context, long audioId) {
		long playlistId = getFavoritesId(context, false);
		if (playlistId < 0)
			return false;
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
				new String[] { MediaStore.Audio.Playlists.Members.AUDIO_ID },
				MediaStore.Audio.Playlists.Members.AUDIO_ID + "=?", new String[] { String.valueOf(audioId) }, null);
		if (cursor == null)
			return false;
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	public static void addToFavorites(Context context, long audioId) {
		if (audioId < 0 || isFavorite(context, audioId))
			return;
		long playlistId = getFavoritesId(context, true);
		if (playlistId < 0)
			return;
		Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
		ContentValues values = new ContentValues(2);
		values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, nextPlayOrder(context.getContentResolver(), uri));
		values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, audioId);
		context.getContentResolver().insert(uri, values);
	}

	public static void removeFromFavorites(Context context, long audioId) {
		long playlistId = getFavoritesId(context, false);
		if (playlistId < 0)
			return;
		context.getContentResolver().delete(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
				MediaStore.Audio.Playlists.Members.AUDIO_ID + "=?", new String[] { String.valueOf(audioId) });
	}

	/* Folders and playlists (folder and playlist browsers) */

	// folders holding music, kept until rescanFolders or clearCache
	private static ArrayList<String> folderCache = null;
	// real playlists, null when there is none; reread by updatePlaylists
	private static Cursor playlistCursor = null;
	// folder of the current track and whether it plays, for the folder rows
	static String playingFolder = null;
	static boolean isPlaying = false;

	/** The folders that hold music, sorted; null when there is none. */
	public static ArrayList<String> loadFolders(Context context) {
		if (folderCache == null)
			rescanFolders(context);
		return folderCache.isEmpty() ? null : folderCache;
	}

	public static void rescanFolders(Context context) {
		TreeSet<String> folders = new TreeSet<String>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media.DATA }, MediaStore.Audio.Media.IS_MUSIC + "=1", null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null && path.lastIndexOf('/') > 0)
					folders.add(path.substring(0, path.lastIndexOf('/')));
			}
			cursor.close();
		}
		folderCache = new ArrayList<String>(folders);
	}

	public static void clearCache() {
		folderCache = null;
	}

	/** The music tracks directly in the folder, by title. */
	public static ArrayList<Song> loadTracks(Context context, String folder) {
		ArrayList<Song> songs = new ArrayList<Song>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
						MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA },
				MediaStore.Audio.Media.IS_MUSIC + "=1 AND " + MediaStore.Audio.Media.DATA + " LIKE ?",
				new String[] { folder + "/%" }, MediaStore.Audio.Media.TITLE);
		if (cursor == null)
			return songs;
		while (cursor.moveToNext()) {
			// LIKE also matches subfolders and treats '_' as a wildcard
			String path = cursor.getString(4);
			if (path.startsWith(folder + "/") && path.lastIndexOf('/') == folder.length())
				songs.add(new Song(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3)));
		}
		cursor.close();
		return songs;
	}

	public static ArrayList<Long> getFolderTrackIds(Context context, String folder) {
		ArrayList<Long> ids = new ArrayList<Long>();
		for (Song song : loadTracks(context, folder))
			ids.add(song.getId());
		return ids;
	}

	/** Reads the current track's folder and play state from the service. */
	public static void refreshPlaybackState(Context context) {
		playingFolder = null;
		isPlaying = false;
		if (service == null)
			return;
		try {
			String path = service.getPath();
			if (path != null && path.lastIndexOf('/') > 0)
				playingFolder = path.substring(0, path.lastIndexOf('/'));
			isPlaying = service.isPlaying();
		} catch (RemoteException e) {
		}
	}

	/** Removes the tracks from the queue, the media store and the storage. */
	public static void deleteTracks(Context context, long[] list) {
		ContentResolver resolver = context.getContentResolver();
		SharedPreferences.Editor counts = context.getSharedPreferences("playcounts", Context.MODE_PRIVATE).edit();
		for (long id : list) {
			if (service != null) {
				try {
					service.removeTrack(id);
				} catch (RemoteException e) {
				}
			}
			deleteWithFile(resolver, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id));
			counts.remove(String.valueOf(id));
		}
		counts.commit();
		Toast.makeText(context, context.getResources().getQuantityString(R.plurals.NNNtracksdeleted, list.length, list.length),
				Toast.LENGTH_SHORT).show();
		clearCache();
		// the folder lists observe this and reload
		resolver.notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null);
	}

	public static void deleteTrack(Context context, long id) {
		deleteTracks(context, new long[] { id });
	}

	/** Removes the video from the media store and the storage. */
	public static void deleteVideo(Context context, long id) {
		deleteWithFile(context.getContentResolver(), ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id));
	}

	/** Deletes the media store row and the file it names. */
	private static void deleteWithFile(ContentResolver resolver, Uri uri) {
		String path = null;
		Cursor cursor = resolver.query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst())
				path = cursor.getString(0);
			cursor.close();
		}
		resolver.delete(uri, null, null);
		if (path != null && !new File(path).delete())
			Log.e("MusicUtils", "Failed to delete file " + path);
	}

	/** Appends the tracks to the playlist. */
	public static void addToPlaylist(Context context, long[] ids, long playlistId) {
		ContentResolver resolver = context.getContentResolver();
		Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
		int base = nextPlayOrder(resolver, uri);
		ContentValues[] values = new ContentValues[ids.length];
		for (int i = 0; i < ids.length; i++) {
			values[i] = new ContentValues(2);
			values[i].put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, base + i);
			values[i].put(MediaStore.Audio.Playlists.Members.AUDIO_ID, ids[i]);
		}
		int added = resolver.bulkInsert(uri, values);
		Toast.makeText(context, context.getResources().getQuantityString(R.plurals.NNNtrackstoplaylist, added, added),
				Toast.LENGTH_SHORT).show();
	}

	/** The play order after the last member of the playlist, 0 for an empty one. */
	private static int nextPlayOrder(ContentResolver resolver, Uri members) {
		int order = 0;
		Cursor cursor = resolver.query(members, new String[] { MediaStore.Audio.Playlists.Members.PLAY_ORDER }, null, null,
				MediaStore.Audio.Playlists.Members.PLAY_ORDER + " DESC");
		if (cursor != null) {
			if (cursor.moveToFirst())
				order = cursor.getInt(0) + 1;
			cursor.close();
		}
		return order;
	}

	/** Empties the playlist, which CreatePlaylist overwrites; the caller adds the new tracks. */
	public static void addToPlaylist(Context context, int playlistId) {
		context.getContentResolver().delete(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId), null, null);
	}

	/** The playlist's tracks in play order. */
	static long[] getPlaylistTrackIds(Context context, long playlistId) {
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
				new String[] { MediaStore.Audio.Playlists.Members.AUDIO_ID }, null, null,
				MediaStore.Audio.Playlists.Members.PLAY_ORDER);
		return ids(cursor);
	}

	public static void playPlaylist(Context context, long playlistId) {
		playAll(context, getPlaylistTrackIds(context, playlistId), 0);
	}

	/** Music added within the weeks WeekSelector keeps ("numweeks", 2 by default), newest first. */
	public static long[] getRecentlyAddedIds(Context context) {
		long weeks = PreferenceManager.getDefaultSharedPreferences(context).getInt("numweeks", 2);
		long since = System.currentTimeMillis() / 1000 - weeks * 7 * 24 * 3600;
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media._ID },
				MediaStore.Audio.Media.IS_MUSIC + "=1 AND " + MediaStore.Audio.Media.DATE_ADDED + ">?",
				new String[] { String.valueOf(since) }, MediaStore.Audio.Media.DATE_ADDED + " DESC");
		return ids(cursor);
	}

	/** Counts one play of the track for Most played; the service calls it when a track starts. */
	public static void countPlay(Context context, long audioId) {
		SharedPreferences counts = context.getSharedPreferences("playcounts", Context.MODE_PRIVATE);
		counts.edit().putInt(String.valueOf(audioId), counts.getInt(String.valueOf(audioId), 0) + 1).commit();
	}

	/** The tracks played at least once, most played first. */
	public static long[] getMostPlayedIds(Context context) {
		final Map<String, ?> counts = context.getSharedPreferences("playcounts", Context.MODE_PRIVATE).getAll();
		ArrayList<String> keys = new ArrayList<String>(counts.keySet());
		Collections.sort(keys, new PlayCountComparator(counts));
		long[] list = new long[keys.size()];
		for (int i = 0; i < list.length; i++)
			list[i] = Long.parseLong(keys.get(i));
		return list;
	}

	/** Reads the real playlists again; getPlaylistCursor is null while there is none. */
	public static void updatePlaylists(Context context) {
		if (playlistCursor != null)
			playlistCursor.close();
		playlistCursor = queryPlaylists(context);
		if (playlistCursor != null && playlistCursor.getCount() == 0) {
			playlistCursor.close();
			playlistCursor = null;
		}
	}

	/** Id and name of every playlist, by name. */
	private static Cursor queryPlaylists(Context context) {
		return context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME }, null, null,
				MediaStore.Audio.Playlists.NAME);
	}

	public static Cursor getPlaylistCursor(Context context) {
		return playlistCursor;
	}

	/** Fills an "add to playlist" sub-menu: item 4 makes a new playlist, items 3 carry "playlist". */
	public static void makePlaylistMenu(Context context, SubMenu sub) {
		sub.clear();
		sub.add(1, 4, 0, R.string.new_playlist);
		Cursor cursor = queryPlaylists(context);
		if (cursor == null)
			return;
		while (cursor.moveToNext())
			sub.add(1, 3, 0, cursor.getString(1)).setIntent(new Intent().putExtra("playlist", cursor.getLong(0)));
		cursor.close();
	}

	public static void deletePlaylist(Context context, long playlistId) {
		context.getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, playlistId), null, null);
		Toast.makeText(context, R.string.playlist_deleted_message, Toast.LENGTH_SHORT).show();
	}
}
