package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for Android's media provider (MediaStore, authority "media"), which the host has and
 * Robolectric lacks. Each volume ("external", "internal") keeps its own SQLite database:
 * audio rows (audio/media), the albums and artists derived from them (audio/albums,
 * audio/artists, audio/artists/#/albums), playlists (audio/playlists) and their members
 * (audio/playlists/#/members, joined with the audio columns), album art files (audio/albumart)
 * and video rows (video/media). Projection, selection, arguments and sort order go to SQLite as
 * given. It holds no rows of its own: callers insert theirs. Tests register it with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
public class MediaStoreProvider extends ContentProvider {

	private static final int AUDIO = 1;
	private static final int AUDIO_ID = 2;
	private static final int ALBUMS = 3;
	private static final int ALBUMS_ID = 4;
	private static final int ARTISTS = 5;
	private static final int ARTISTS_ID = 6;
	private static final int ARTIST_ALBUMS = 7;
	private static final int PLAYLISTS = 8;
	private static final int PLAYLISTS_ID = 9;
	private static final int MEMBERS = 10;
	private static final int MEMBERS_ID = 11;
	private static final int ALBUMART = 12;
	private static final int ALBUMART_ID = 13;
	private static final int VIDEO = 14;
	private static final int VIDEO_ID = 15;

	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		MATCHER.addURI("media", "*/audio/media", AUDIO);
		MATCHER.addURI("media", "*/audio/media/#", AUDIO_ID);
		MATCHER.addURI("media", "*/audio/albums", ALBUMS);
		MATCHER.addURI("media", "*/audio/albums/#", ALBUMS_ID);
		MATCHER.addURI("media", "*/audio/artists", ARTISTS);
		MATCHER.addURI("media", "*/audio/artists/#", ARTISTS_ID);
		MATCHER.addURI("media", "*/audio/artists/#/albums", ARTIST_ALBUMS);
		MATCHER.addURI("media", "*/audio/playlists", PLAYLISTS);
		MATCHER.addURI("media", "*/audio/playlists/#", PLAYLISTS_ID);
		MATCHER.addURI("media", "*/audio/playlists/#/members", MEMBERS);
		MATCHER.addURI("media", "*/audio/playlists/#/members/#", MEMBERS_ID);
		MATCHER.addURI("media", "*/audio/albumart", ALBUMART);
		MATCHER.addURI("media", "*/audio/albumart/#", ALBUMART_ID);
		MATCHER.addURI("media", "*/video/media", VIDEO);
		MATCHER.addURI("media", "*/video/media/#", VIDEO_ID);
	}

	/** The audio columns besides _id; playlist members carry them too. */
	private static final String[] AUDIO_COLUMNS = { "_data TEXT", "_display_name TEXT", "_size INTEGER",
			"mime_type TEXT", "title TEXT", "title_key TEXT", "duration INTEGER", "artist TEXT",
			"artist_id INTEGER", "artist_key TEXT", "album TEXT", "album_id INTEGER", "album_key TEXT",
			"album_artist TEXT", "composer TEXT", "track INTEGER", "year INTEGER", "bookmark INTEGER",
			"date_added INTEGER", "date_modified INTEGER", "is_music INTEGER DEFAULT 1",
			"is_ringtone INTEGER DEFAULT 0", "is_alarm INTEGER DEFAULT 0",
			"is_notification INTEGER DEFAULT 0", "is_podcast INTEGER DEFAULT 0" };

	private static final String VIDEO_COLUMNS = "_data TEXT, _display_name TEXT, _size INTEGER, mime_type TEXT,"
			+ " title TEXT, duration INTEGER, artist TEXT, album TEXT, resolution TEXT, width INTEGER,"
			+ " height INTEGER, description TEXT, language TEXT, category TEXT, tags TEXT,"
			+ " bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER, bookmark INTEGER,"
			+ " date_added INTEGER, date_modified INTEGER";

	private final Map<String, Database> volumes = new HashMap<String, Database>();

	/** One volume's database. */
	private static class Database extends SQLiteOpenHelper {

		Database(Context context, String volume) {
			super(context, "media_" + volume + ".db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			StringBuilder audio = new StringBuilder("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT");
			StringBuilder members = new StringBuilder("CREATE VIEW playlist_members AS SELECT m._id AS _id,"
					+ " m.playlist_id AS playlist_id, m.audio_id AS audio_id, m.play_order AS play_order");
			for (String column : AUDIO_COLUMNS) {
				String name = column.substring(0, column.indexOf(' '));
				audio.append(", ").append(column);
				members.append(", a.").append(name).append(" AS ").append(name);
			}
			db.execSQL(audio.append(")").toString());
			db.execSQL(members.append(" FROM audio_playlists_map m JOIN audio a ON a._id = m.audio_id").toString());
			db.execSQL("CREATE TABLE artists (_id INTEGER PRIMARY KEY AUTOINCREMENT, artist TEXT UNIQUE)");
			db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT UNIQUE)");
			db.execSQL("CREATE TABLE album_art (album_id INTEGER PRIMARY KEY, _data TEXT)");
			db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, _data TEXT,"
					+ " date_added INTEGER, date_modified INTEGER)");
			db.execSQL("CREATE TABLE audio_playlists_map (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " playlist_id INTEGER, audio_id INTEGER, play_order INTEGER)");
			db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + VIDEO_COLUMNS + ")");
			// Albums and artists are derived from the music rows.
			db.execSQL("CREATE VIEW album_info AS SELECT album_id AS _id, album_id, album, album_key,"
					+ " MAX(artist) AS artist, MAX(artist_id) AS artist_id, MAX(artist_key) AS artist_key,"
					+ " COUNT(*) AS numsongs, MIN(year) AS minyear, MAX(year) AS maxyear,"
					+ " MIN(year) AS first_year, MAX(year) AS last_year,"
					+ " (SELECT _data FROM album_art WHERE album_art.album_id = audio.album_id) AS album_art"
					+ " FROM audio WHERE is_music = 1 GROUP BY album_id");
			db.execSQL("CREATE VIEW artist_info AS SELECT artist_id AS _id, artist_id, artist, artist_key,"
					+ " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
					+ " FROM audio WHERE is_music = 1 GROUP BY artist_id");
			db.execSQL("CREATE VIEW artist_album_info AS SELECT album_id AS _id, album_id, album, album_key,"
					+ " artist_id, artist, artist_key, COUNT(*) AS numsongs_by_artist,"
					+ " (SELECT COUNT(*) FROM audio b WHERE b.album_id = audio.album_id AND b.is_music = 1) AS numsongs,"
					+ " MIN(year) AS minyear, MAX(year) AS maxyear, MIN(year) AS first_year, MAX(year) AS last_year,"
					+ " (SELECT _data FROM album_art WHERE album_art.album_id = audio.album_id) AS album_art"
					+ " FROM audio WHERE is_music = 1 GROUP BY album_id, artist_id");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/** The database of the uri's volume; "external_primary" is the external one. */
	private synchronized SQLiteDatabase database(Uri uri) {
		String volume = uri.getPathSegments().get(0);
		if ("external_primary".equals(volume)) {
			volume = "external";
		}
		if (!"external".equals(volume) && !"internal".equals(volume)) {
			throw new IllegalArgumentException("Unknown volume: " + uri);
		}
		Database database = volumes.get(volume);
		if (database == null) {
			database = new Database(getContext(), volume);
			volumes.put(volume, database);
		}
		return database.getWritableDatabase();
	}

	private static int match(Uri uri) {
		int match = MATCHER.match(uri);
		if (match == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		return match;
	}

	/** A selection and its arguments, with the uri's own conditions put first. */
	private static class Where {
		final StringBuilder selection = new StringBuilder();
		final List<String> args = new ArrayList<String>();

		Where add(String condition, Object value) {
			if (selection.length() > 0) {
				selection.append(" AND ");
			}
			selection.append('(').append(condition).append(')');
			if (value != null) {
				args.add(String.valueOf(value));
			}
			return this;
		}

		Where and(String condition, String[] conditionArgs) {
			if (condition != null && condition.length() > 0) {
				add(condition, null);
				if (conditionArgs != null) {
					for (String arg : conditionArgs) {
						args.add(arg);
					}
				}
			}
			return this;
		}

		String selection() {
			return selection.length() > 0 ? selection.toString() : null;
		}

		String[] args() {
			return args.toArray(new String[args.size()]);
		}
	}

	private static String segment(Uri uri, int index) {
		return uri.getPathSegments().get(index);
	}

	/** The table or view the uri reads, with the uri's own conditions in where. */
	private static String source(Uri uri, int match, Where where) {
		switch (match) {
		case AUDIO_ID:
			where.add("_id = ?", segment(uri, 3));
		case AUDIO:
			return "audio";
		case ALBUMS_ID:
			where.add("_id = ?", segment(uri, 3));
		case ALBUMS:
			return "album_info";
		case ARTISTS_ID:
			where.add("_id = ?", segment(uri, 3));
		case ARTISTS:
			return "artist_info";
		case ARTIST_ALBUMS:
			where.add("artist_id = ?", segment(uri, 3));
			return "artist_album_info";
		case PLAYLISTS_ID:
			where.add("_id = ?", segment(uri, 3));
		case PLAYLISTS:
			return "playlists";
		case MEMBERS_ID:
			where.add("playlist_id = ?", segment(uri, 3)).add("_id = ?", segment(uri, 5));
			return "playlist_members";
		case MEMBERS:
			where.add("playlist_id = ?", segment(uri, 3));
			return "playlist_members";
		case ALBUMART_ID:
			where.add("album_id = ?", segment(uri, 3));
		case ALBUMART:
			return "album_art";
		case VIDEO_ID:
			where.add("_id = ?", segment(uri, 3));
		case VIDEO:
			return "video";
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = database(uri);
		Where where = new Where();
		String table = source(uri, match(uri), where);
		where.and(selection, selectionArgs);
		Cursor cursor = db.query(table, projection, where.selection(), where.args(), null, null, sortOrder,
				uri.getQueryParameter("limit"));
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		switch (match(uri)) {
		case AUDIO:
		case MEMBERS:
			return "vnd.android.cursor.dir/audio";
		case AUDIO_ID:
		case MEMBERS_ID:
			return "vnd.android.cursor.item/audio";
		case ALBUMS:
		case ARTIST_ALBUMS:
			return "vnd.android.cursor.dir/albums";
		case ALBUMS_ID:
			return "vnd.android.cursor.item/album";
		case ARTISTS:
			return "vnd.android.cursor.dir/artists";
		case ARTISTS_ID:
			return "vnd.android.cursor.item/artist";
		case PLAYLISTS:
			return "vnd.android.cursor.dir/playlist";
		case PLAYLISTS_ID:
			return "vnd.android.cursor.item/playlist";
		case VIDEO:
			return "vnd.android.cursor.dir/video";
		case VIDEO_ID:
			return "vnd.android.cursor.item/video";
		default:
			return "image/*";
		}
	}

	/** The id of the row of table whose column holds name, made on first use. */
	private static long idFor(SQLiteDatabase db, String table, String column, String name) {
		Cursor cursor = db.query(table, new String[] { "_id" }, column + " = ?", new String[] { name }, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				return cursor.getLong(0);
			}
		} finally {
			cursor.close();
		}
		ContentValues values = new ContentValues();
		values.put(column, name);
		return db.insert(table, null, values);
	}

	/** Fills the keys and the artist and album ids from the names, as the host's provider does. */
	@SuppressWarnings("deprecation")
	private static void deriveAudioColumns(SQLiteDatabase db, ContentValues values) {
		if (values.containsKey("title")) {
			values.put("title_key", MediaStore.Audio.keyFor(values.getAsString("title")));
		}
		if (values.containsKey("artist")) {
			String artist = values.getAsString("artist");
			if (artist == null) {
				artist = MediaStore.UNKNOWN_STRING;
				values.put("artist", artist);
			}
			values.put("artist_key", MediaStore.Audio.keyFor(artist));
			values.put("artist_id", idFor(db, "artists", "artist", artist));
		}
		if (values.containsKey("album")) {
			String album = values.getAsString("album");
			if (album == null) {
				album = MediaStore.UNKNOWN_STRING;
				values.put("album", album);
			}
			values.put("album_key", MediaStore.Audio.keyFor(album));
			values.put("album_id", idFor(db, "albums", "album", album));
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		SQLiteDatabase db = database(uri);
		ContentValues values = initialValues == null ? new ContentValues() : new ContentValues(initialValues);
		long now = System.currentTimeMillis() / 1000;
		long id;
		Uri result;
		switch (match(uri)) {
		case AUDIO: {
			if (!values.containsKey("title")) {
				// Untitled rows take their file name without the extension.
				String path = values.getAsString("_data");
				String name = path == null ? MediaStore.UNKNOWN_STRING : new File(path).getName();
				values.put("title", name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
			}
			if (!values.containsKey("artist")) {
				values.putNull("artist");
			}
			if (!values.containsKey("album")) {
				values.putNull("album");
			}
			if (!values.containsKey("date_added")) {
				values.put("date_added", now);
			}
			deriveAudioColumns(db, values);
			id = db.insert("audio", null, values);
			result = ContentUris.withAppendedId(uri, id);
			break;
		}
		case PLAYLISTS:
			if (!values.containsKey("date_added")) {
				values.put("date_added", now);
			}
			values.put("date_modified", now);
			id = db.insert("playlists", null, values);
			result = ContentUris.withAppendedId(uri, id);
			break;
		case MEMBERS: {
			String playlistId = segment(uri, 3);
			values.put("playlist_id", playlistId);
			if (!values.containsKey("play_order")) {
				// Appended after the last member.
				Cursor cursor = db.rawQuery("SELECT IFNULL(MAX(play_order) + 1, 0) FROM audio_playlists_map"
						+ " WHERE playlist_id = ?", new String[] { playlistId });
				try {
					cursor.moveToFirst();
					values.put("play_order", cursor.getInt(0));
				} finally {
					cursor.close();
				}
			}
			id = db.insert("audio_playlists_map", null, values);
			result = ContentUris.withAppendedId(uri, id);
			break;
		}
		case ALBUMART:
			id = db.replace("album_art", null, values);
			result = ContentUris.withAppendedId(uri, values.getAsLong("album_id"));
			break;
		case VIDEO:
			if (!values.containsKey("date_added")) {
				values.put("date_added", now);
			}
			id = db.insert("video", null, values);
			result = ContentUris.withAppendedId(uri, id);
			break;
		default:
			throw new UnsupportedOperationException("Cannot insert into " + uri);
		}
		if (id < 0) {
			return null;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return result;
	}

	@Override
	public int update(Uri uri, ContentValues initialValues, String selection, String[] selectionArgs) {
		SQLiteDatabase db = database(uri);
		ContentValues values = new ContentValues(initialValues);
		int match = match(uri);
		int count;
		if (match == MEMBERS_ID && "true".equals(uri.getQueryParameter("move"))) {
			// MediaStore.Audio.Playlists.Members.moveItem: the last segment is the position moved from.
			count = moveMember(db, segment(uri, 3), Integer.parseInt(segment(uri, 5)), values.getAsInteger("play_order"));
		} else {
			Where where = new Where();
			String table;
			switch (match) {
			case AUDIO:
			case AUDIO_ID:
				deriveAudioColumns(db, values);
			case PLAYLISTS:
			case PLAYLISTS_ID:
			case ALBUMART:
			case ALBUMART_ID:
			case VIDEO:
			case VIDEO_ID:
				table = source(uri, match, where);
				break;
			case MEMBERS_ID:
				where.add("_id = ?", segment(uri, 5));
			case MEMBERS:
				where.add("playlist_id = ?", segment(uri, 3));
				table = "audio_playlists_map";
				break;
			default:
				throw new UnsupportedOperationException("Cannot update " + uri);
			}
			if (table.equals("playlists")) {
				values.put("date_modified", System.currentTimeMillis() / 1000);
			}
			where.and(selection, selectionArgs);
			count = db.update(table, values, where.selection(), where.args());
		}
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	/** Moves the member at play order from to play order to, shifting the ones between. */
	private static int moveMember(SQLiteDatabase db, String playlistId, int from, int to) {
		db.beginTransaction();
		try {
			Cursor cursor = db.query("audio_playlists_map", new String[] { "_id" }, "playlist_id = ?",
					new String[] { playlistId }, null, null, "play_order");
			List<Long> ids = new ArrayList<Long>();
			try {
				while (cursor.moveToNext()) {
					ids.add(cursor.getLong(0));
				}
			} finally {
				cursor.close();
			}
			if (from < 0 || from >= ids.size() || to < 0 || to >= ids.size()) {
				return 0;
			}
			ids.add(to, ids.remove(from));
			ContentValues values = new ContentValues();
			for (int order = 0; order < ids.size(); order++) {
				values.put("play_order", order);
				db.update("audio_playlists_map", values, "_id = ?", new String[] { String.valueOf(ids.get(order)) });
			}
			db.setTransactionSuccessful();
			return 1;
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = database(uri);
		int match = match(uri);
		Where where = new Where();
		String table;
		switch (match) {
		case MEMBERS_ID:
			where.add("_id = ?", segment(uri, 5));
		case MEMBERS:
			where.add("playlist_id = ?", segment(uri, 3));
			table = "audio_playlists_map";
			break;
		case AUDIO:
		case AUDIO_ID:
		case PLAYLISTS:
		case PLAYLISTS_ID:
		case ALBUMART:
		case ALBUMART_ID:
		case VIDEO:
		case VIDEO_ID:
			table = source(uri, match, where);
			break;
		default:
			throw new UnsupportedOperationException("Cannot delete " + uri);
		}
		where.and(selection, selectionArgs);
		String whereSelection = where.selection();
		String[] args = where.args();
		int count;
		db.beginTransaction();
		try {
			// Deleted songs and playlists leave no playlist members behind.
			String rows = "SELECT _id FROM " + table + (whereSelection == null ? "" : " WHERE " + whereSelection);
			if (table.equals("audio")) {
				db.delete("audio_playlists_map", "audio_id IN (" + rows + ")", args);
			} else if (table.equals("playlists")) {
				db.delete("audio_playlists_map", "playlist_id IN (" + rows + ")", args);
			}
			count = db.delete(table, whereSelection, args);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	/** Album art: the file inserted for the album id. */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		if (match(uri) != ALBUMART_ID) {
			throw new FileNotFoundException("No file for " + uri);
		}
		Cursor cursor = database(uri).query("album_art", new String[] { "_data" }, "album_id = ?",
				new String[] { segment(uri, 3) }, null, null, null);
		String path = null;
		try {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
		} finally {
			cursor.close();
		}
		if (path == null) {
			throw new FileNotFoundException("No album art for " + uri);
		}
		return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
	}
}
