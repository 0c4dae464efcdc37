/*
 * Feeds the folder browser's list from a list of folder path strings. getView inflates or reuses a
 * track_list_item row and fills a fresh FolderViewHolder. It shows the last path segment as the
 * title and the full path below it, drives the equalizer bars from MusicUtils' playing folder and
 * play flag, and hooks the menu button to one shared FolderRowClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvoza.equalizerplayer.FolderBrowserActivity;
import com.ralvoza.equalizerplayer.R;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;

public class FolderListAdapter extends BaseAdapter {
	
	final FolderBrowserActivity activity;
	
	FolderBrowserActivity context;
	private LayoutInflater inflater=null;
    private final View.OnClickListener itemClickListener = new FolderRowClickListener(this);
	/**
	 * A raw list that getView reads by position and casts to String; it is the caller's list
	 * itself, not a copy.
	 */
	private ArrayList folders;

	public FolderListAdapter(FolderBrowserActivity activity, FolderBrowserActivity context, ArrayList list) {
		this.activity = activity;
		this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		folders = list;
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;

		String pathname;

        if (convertView == null)
            vi = inflater.inflate(R.layout.track_list_item, null);
		
		// A new holder is built on every call, even for a reused row, and it replaces the row's
		// tag.
		FolderViewHolder holder = new FolderViewHolder(this);
		holder.titleView = (TextView) vi.findViewById(R.id.line1);
		holder.pathView = (TextView) vi.findViewById(R.id.line2);
        holder.equalizerView = (EqualizerView) vi.findViewById(R.id.equalizer_view);
		holder.iconView = (ImageView) vi.findViewById(R.id.icon);
		holder.menuButton = vi.findViewById(R.id.menu);

        pathname = (String) folders.get(position);
        holder.iconView.setImageResource(R.drawable.ic_mp_folder);
		
		// The title is the text after the last '/': "/sdcard/Music" gives "Music". Java's split
		// drops trailing empty strings, so "/a/b/" still gives "b".
		String[] path = pathname.split("/");
		
		holder.titleView.setText(path[path.length - 1]);
		holder.pathView.setText(pathname);
		// The folder of the current track shows the equalizer, moving while it plays.
		holder.equalizerView.setVisibility(pathname.equals(MusicUtils.playingFolder) ? View.VISIBLE : View.GONE);
		if (pathname.equals(MusicUtils.playingFolder) && MusicUtils.isPlaying)
			holder.equalizerView.animateBars();
		else
			holder.equalizerView.stopBars();
		
		holder.menuButton.setOnClickListener(itemClickListener);
		vi.setTag(holder);
		
		return vi;
	}
}
