/*
 * Maps each uri through MATCHER to a code, then source turns that code into a table or view and
 * puts the uri's id condition ahead of the caller's selection in a Where. Query, update and delete
 * share that step. Insert instead derives audio keys and artist and album ids from the names. The
 * database opens on first use, and each change that touches rows notifies the uri's observers.
 */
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
import java.util.List;

/**
 * Stands in for Android's media provider (MediaStore, authority "media"), which the host has and
 * Robolectric lacks. One SQLite database serves the "external" volume: audio rows (audio/media),
 * the albums and artists derived from them (audio/albums, audio/artists, audio/artists/#/albums),
 * playlists (audio/playlists) and their members (audio/playlists/#/members, joined with the audio
 * columns), album art files (audio/albumart) and video rows (video/media), with the columns the
 * app reads. Projection, selection, arguments and sort order go to SQLite as given. It holds no
 * rows of its own: callers insert theirs. Tests register it with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
public class MediaStoreProvider extends ContentProvider {

	private static final int AUDIO = 1;
	private static final int AUDIO_ID = 2;
	private static final int ALBUMS = 3;
	private static final int ARTISTS = 4;
	private static final int ARTIST_ALBUMS = 5;
	private static final int PLAYLISTS = 6;
	private static final int PLAYLISTS_ID = 7;
	private static final int MEMBERS = 8;
	private static final int ALBUMART = 9;
	private static final int ALBUMART_ID = 10;
	private static final int VIDEO = 11;
	private static final int VIDEO_ID = 12;

	/**
	 * Only the external volume is registered, so any internal volume uri throws
	 * IllegalArgumentException from match, unlike Android's provider, which also serves the
	 * internal volume.
	 */
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		MATCHER.addURI("media", "external/audio/media", AUDIO);
		MATCHER.addURI("media", "external/audio/media/#", AUDIO_ID);
		MATCHER.addURI("media", "external/audio/albums", ALBUMS);
		MATCHER.addURI("media", "external/audio/artists", ARTISTS);
		MATCHER.addURI("media", "external/audio/artists/#/albums", ARTIST_ALBUMS);
		MATCHER.addURI("media", "external/audio/playlists", PLAYLISTS);
		MATCHER.addURI("media", "external/audio/playlists/#", PLAYLISTS_ID);
		MATCHER.addURI("media", "external/audio/playlists/#/members", MEMBERS);
		MATCHER.addURI("media", "external/audio/albumart", ALBUMART);
		MATCHER.addURI("media", "external/audio/albumart/#", ALBUMART_ID);
		MATCHER.addURI("media", "external/video/media", VIDEO);
		MATCHER.addURI("media", "external/video/media/#", VIDEO_ID);
	}

	private Database database;

	/** The external volume's database. */
	private static class Database extends SQLiteOpenHelper {

		Database(Context context) {
			super(context, "media_external.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT,"
					+ " title TEXT, title_key TEXT, duration INTEGER, artist TEXT, artist_id INTEGER, artist_key TEXT,"
					+ " album TEXT, album_id INTEGER, album_key TEXT, track INTEGER, date_added INTEGER,"
					+ " is_music INTEGER DEFAULT 1, is_ringtone INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0)");
			db.execSQL("CREATE TABLE artists (_id INTEGER PRIMARY KEY AUTOINCREMENT, artist TEXT UNIQUE)");
			db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT UNIQUE)");
			db.execSQL("CREATE TABLE album_art (album_id INTEGER PRIMARY KEY, _data TEXT)");
			db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
			db.execSQL("CREATE TABLE audio_playlists_map (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " playlist_id INTEGER, audio_id INTEGER, play_order INTEGER)");
			db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
					+ " _size INTEGER, mime_type TEXT, title TEXT, duration INTEGER, artist TEXT, album TEXT,"
					+ " resolution TEXT)");
			db.execSQL("CREATE VIEW playlist_members AS SELECT m._id AS _id, m.playlist_id AS playlist_id,"
					+ " m.audio_id AS audio_id, m.play_order AS play_order, a.title AS title, a.artist AS artist,"
					+ " a.duration AS duration FROM audio_playlists_map m JOIN audio a ON a._id = m.audio_id");
			// Albums and artists are derived from the music rows.
			db.execSQL("CREATE VIEW album_info AS SELECT album_id AS _id, album, album_key, MAX(artist) AS artist,"
					+ " (SELECT _data FROM album_art WHERE album_art.album_id = audio.album_id) AS album_art"
					+ " FROM audio WHERE is_music = 1 GROUP BY album_id");
			db.execSQL("CREATE VIEW artist_info AS SELECT artist_id AS _id, artist, artist_key"
					+ " FROM audio WHERE is_music = 1 GROUP BY artist_id");
			db.execSQL("CREATE VIEW artist_album_info AS SELECT album_id AS _id, album, artist_id"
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

	private synchronized SQLiteDatabase database() {
		if (database == null) {
			database = new Database(getContext());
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

	/** The table or view the uri reads or changes, with the uri's own conditions in where. */
	private static String source(Uri uri, int match, Where where) {
		switch (match) {
		case AUDIO_ID:
			where.add("_id = ?", segment(uri, 3));
		case AUDIO:
			return "audio";
		case ALBUMS:
			return "album_info";
		case ARTISTS:
			return "artist_info";
		case ARTIST_ALBUMS:
			where.add("artist_id = ?", segment(uri, 3));
			return "artist_album_info";
		case PLAYLISTS_ID:
			where.add("_id = ?", segment(uri, 3));
		case PLAYLISTS:
			return "playlists";
		case MEMBERS:
			where.add("playlist_id = ?", segment(uri, 3));
			return "playlist_members";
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
		Where where = new Where();
		String table = source(uri, match(uri), where);
		where.and(selection, selectionArgs);
		return database().query(table, projection, where.selection(), where.args(), null, null, sortOrder);
	}

	/** No job asks the provider for a type. */
	@Override
	public String getType(Uri uri) {
		// Android's media provider returns a MIME type for its audio, playlist and video uris;
		// this stub always gives null.
		return null;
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
		values.put("title_key", MediaStore.Audio.keyFor(values.getAsString("title")));
		for (String name : new String[] { "artist", "album" }) {
			String value = values.getAsString(name);
			if (value == null) {
				value = MediaStore.UNKNOWN_STRING;
				values.put(name, value);
			}
			values.put(name + "_key", MediaStore.Audio.keyFor(value));
			values.put(name + "_id", idFor(db, name + "s", name, value));
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		SQLiteDatabase db = database();
		ContentValues values = new ContentValues(initialValues);
		String table;
		switch (match(uri)) {
		case AUDIO:
			if (!values.containsKey("date_added")) {
				values.put("date_added", System.currentTimeMillis() / 1000);
			}
			deriveAudioColumns(db, values);
			table = "audio";
			break;
		case PLAYLISTS:
			table = "playlists";
			break;
		case MEMBERS:
			values.put("playlist_id", segment(uri, 3));
			table = "audio_playlists_map";
			break;
		case ALBUMART:
			table = "album_art";
			break;
		case VIDEO:
			table = "video";
			break;
		default:
			throw new UnsupportedOperationException("Cannot insert into " + uri);
		}
		// New album art replaces the album's earlier file; the other tables get a new row.
		long id = db.replace(table, null, values);
		if (id < 0) {
			return null;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Where where = new Where();
		String table = source(uri, match(uri), where);
		where.and(selection, selectionArgs);
		int count = database().update(table, values, where.selection(), where.args());
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = database();
		int match = match(uri);
		Where where = new Where();
		String table = source(uri, match, where);
		if (match == MEMBERS) {
			table = "audio_playlists_map"; // the table under the members view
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
		Cursor cursor = database().query("album_art", new String[] { "_data" }, "album_id = ?",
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
