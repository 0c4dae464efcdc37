/*
 * Turns each row of the TrackBrowser's cursor into a track_list_item view. newView inflates the
 * layout and keeps its children in a ViewHolder tag; bindView then fills them from whichever
 * columns the cursor has. The owner's titleColumn, idColumn, menuListener and unknown-name strings
 * decide what is shown, so they must be set before rows are bound. When the owner is indexed,
 * swapCursor keeps a SongIndexer on the current cursor, and the three SectionIndexer methods read
 * from it for fast scroll.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ralvoza.equalizerplayer.R;

import es.claucookie.miniequalizerlibrary.EqualizerView;

/**
 * Binds TrackBrowser's cursor to track_list_item rows. Track rows (with a duration) show the
 * duration and, for the current track, the equalizer; album rows (with album art) show the art or
 * the placeholder.
 */
class TrackCursorAdapter extends CursorAdapter implements SectionIndexer {

	final TrackBrowser owner;
	private SongIndexer indexer;

	TrackCursorAdapter(TrackBrowser owner) {
		// The adapter starts with no cursor. The cursor arrives later through changeCursor, which
		// passes through swapCursor below.
		super(owner.activity, null, 0);
		this.owner = owner;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View row = LayoutInflater.from(context).inflate(R.layout.track_list_item, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.root = row;
		holder.albumArt = (ImageView) row.findViewById(R.id.icon);
		holder.title = (TextView) row.findViewById(R.id.line1);
		holder.artist = (TextView) row.findViewById(R.id.line2);
		holder.equalizerView = (EqualizerView) row.findViewById(R.id.equalizer_view);
		row.setTag(holder);
		return row;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder holder = (ViewHolder) view.getTag();
		String title = cursor.getString(cursor.getColumnIndexOrThrow(owner.titleColumn));
		// Only album lists replace null or the media store's "<unknown>" with the localized
		// unknown-album name. Track titles are shown as stored.
		if (MediaStore.Audio.Albums.ALBUM.equals(owner.titleColumn) && (title == null || title.equals("<unknown>")))
			title = owner.unknownAlbum;
		holder.title.setText(title);
		String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
		holder.artist.setText(artist == null || artist.equals("<unknown>") ? owner.unknownArtist : artist);

		// An album_art column shows the icon. If the path is null or fails to decode, the
		// placeholder is shown instead.
		int artColumn = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART);
		holder.albumArt.setVisibility(artColumn < 0 ? View.GONE : View.VISIBLE);
		if (artColumn >= 0) {
			String path = cursor.getString(artColumn);
			Drawable art = path == null ? null : Drawable.createFromPath(path);
			if (art == null)
				holder.albumArt.setImageResource(R.drawable.albumart_mp_unknown_list);
			else
				holder.albumArt.setImageDrawable(art);
		}

		int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
		TextView durationView = (TextView) holder.root.findViewById(R.id.duration);
		durationView.setVisibility(durationColumn < 0 ? View.GONE : View.VISIBLE);
		if (durationColumn >= 0)
			durationView.setText(MusicUtils.formatDuration(context, cursor.getLong(durationColumn) / 1000));

		// Only a track row can be the one playing
		boolean current = durationColumn >= 0
				&& cursor.getLong(cursor.getColumnIndexOrThrow(owner.idColumn)) == MusicUtils.getCurrentAudioId();
		// A recycled view may have been the playing row before, so stopBars runs whenever it is
		// still animating but is no longer current or not playing.
		holder.equalizerView.setVisibility(current ? View.VISIBLE : View.GONE);
		if (current && isPlaying())
			holder.equalizerView.animateBars();
		else if (holder.equalizerView.isAnimating())
			holder.equalizerView.stopBars();

		View menu = holder.root.findViewById(R.id.menu);
		menu.setVisibility(owner.menuListener == null ? View.GONE : View.VISIBLE);
		// The row position is stored as the tag, so the shared menuListener can tell which row was
		// tapped.
		menu.setTag(cursor.getPosition());
		menu.setOnClickListener(owner.menuListener);
	}

	/**
	 * A RemoteException from the service counts as not playing.
	 */
	private static boolean isPlaying() {
		try {
			return MusicUtils.service != null && MusicUtils.service.isPlaying();
		} catch (RemoteException e) {
			return false;
		}
	}

	@Override
	public Cursor swapCursor(Cursor cursor) {
		// The indexer is built from the first non-null cursor and only repointed after that. A
		// null cursor leaves it on the old one.
		if (owner.indexed && cursor != null) {
			if (indexer == null)
				indexer = new SongIndexer(cursor, cursor.getColumnIndexOrThrow(owner.titleColumn),
						owner.activity.getString(R.string.fast_scroll_alphabet));
			else
				indexer.setCursor(cursor);
		}
		return super.swapCursor(cursor);
	}

	@Override
	public Object[] getSections() {
		// With no indexer yet, or when the owner is not indexed, fast scroll sees no sections and
		// position 0.
		return indexer == null ? new Object[0] : indexer.getSections();
	}

	@Override
	public int getPositionForSection(int section) {
		return indexer == null ? 0 : indexer.getPositionForSection(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return indexer == null ? 0 : indexer.getSectionForPosition(position);
	}
}
