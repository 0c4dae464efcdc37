package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

import com.ralvoza.equalizerplayer.R;

/**
 * Playlist rows on track_list_item: the name in line1 and the playlist icon. The row's menu
 * button opens the row's context menu, whose info carries the playlist id (-1 and -3 are the
 * virtual Recently added and Most played rows).
 */
public class PlaylistListAdapter extends SimpleCursorAdapter implements View.OnClickListener {

	public PlaylistListAdapter(Context context, Cursor cursor) {
		super(context, R.layout.track_list_item, cursor, new String[] { MediaStore.Audio.Playlists.NAME },
				new int[] { R.id.line1 }, 0);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		super.bindView(view, context, cursor);
		view.findViewById(R.id.line2).setVisibility(View.GONE);
		view.findViewById(R.id.duration).setVisibility(View.GONE);
		view.findViewById(R.id.equalizer_view).setVisibility(View.GONE);
		((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.ic_mp_playlist_list);
		view.findViewById(R.id.menu).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		v.showContextMenu();
	}
}
