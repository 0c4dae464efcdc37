/*
 * Wraps a track cursor and appends one extra column that reports the same artist name for every
 * row. A null or "<unknown>" name is replaced by the owner's unknownArtist text.
 */
package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.MediaStore;

class ArtistCursorWrapper extends CursorWrapper {
	final TrackBrowser owner;
	
	String artistName;
	int artistColumnIndex;
	
	ArtistCursorWrapper(
			TrackBrowser owner,
			Cursor cursor,
			String artistName
			) {
		super(cursor);
		this.owner = owner;
		
		this.artistName = artistName;
		if(this.artistName == null || this.artistName.equals("<unknown>"))
			this.artistName = owner.unknownArtist;
		
		// The extra column sits just past the wrapped columns: with 5 wrapped columns it is index
		// 5, and getColumnCount returns 6.
		artistColumnIndex = cursor.getColumnCount();
	}
	
	@Override
	public int getColumnCount() {
		return super.getColumnCount() + 1;
	}

	@Override
	public int getColumnIndexOrThrow(String columnName)
			throws IllegalArgumentException {
		// The wrapped cursor's own artist column is hidden, because lookups by that name always
		// get the extra column.
		if (MediaStore.Audio.Media.ARTIST.equals(columnName))
			return artistColumnIndex;
		return super.getColumnIndexOrThrow (columnName);
	}

	@Override
	public String getColumnName(int columnIndex) {
		if(columnIndex != artistColumnIndex)
			return super.getColumnName(columnIndex);
		return MediaStore.Audio.Media.ARTIST;
	}

	@Override
	public String getString(int columnIndex) {
		if(columnIndex != artistColumnIndex)
			return super.getString(columnIndex);
		return artistName;
	}
}
