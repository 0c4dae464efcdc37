/*
 * Supplies the rows of a folder's track list. It reads the tracks straight from
 * FolderTrackBrowserActivity and never uses the list passed to its constructor. getView inflates
 * or reuses a track_list_item row and fills a new TrackViewHolder. It hides the icon, shows the
 * title, artist and formatted duration, and wires the menu button to one shared
 * TrackRowClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvoza.equalizerplayer.FolderTrackBrowserActivity;
import com.ralvoza.equalizerplayer.R;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;

public class TrackListAdapter extends BaseAdapter {
	
	final FolderTrackBrowserActivity activity;
	FolderTrackBrowserActivity context;
	
	private LayoutInflater inflater=null;
    private final View.OnClickListener itemClickListener = new TrackRowClickListener(this);

	public TrackListAdapter(FolderTrackBrowserActivity activity, FolderTrackBrowserActivity context, ArrayList list) {
		this.activity = activity;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// The count follows whatever list the activity holds at the moment, so swapping that list
		// changes the count without a new adapter.
		return FolderTrackBrowserActivity.getTracks(activity).size();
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

		Song track = (Song) FolderTrackBrowserActivity.getTracks(activity).get(position);
		View vi = convertView;

		if (convertView == null)
			vi = inflater.inflate(R.layout.track_list_item, null);

		TrackViewHolder holder = new TrackViewHolder(this);
		holder.titleView = (TextView) vi.findViewById(R.id.line1);
		holder.artistView = (TextView) vi.findViewById(R.id.line2);
		holder.durationView = (TextView) vi.findViewById(R.id.duration);
		// The bottom padding of 12 is applied on every bind, reused rows included.
		holder.durationView.setPadding(0, 0, 0, 12);
        holder.equalizerView = (EqualizerView) vi.findViewById(R.id.equalizer_view);
		holder.iconView = (ImageView) vi.findViewById(R.id.icon);
		holder.menuButton = vi.findViewById(R.id.menu);

        holder.iconView.setVisibility(View.GONE);
		
		holder.titleView.setText(track.getTitle());
		holder.artistView.setText(track.getArtist());

		// Whole seconds come from the stored duration divided by 1000: 215400 gives 215. Anything
		// under 1000 gives 0, which leaves the duration blank.
		long duration = track.getDuration() / (long) 1000;
		
		if (duration == 0) {
			holder.durationView.setText("");
		} else {
			holder.durationView.setText(MusicUtils.formatDuration(context, duration));
		}
		
		holder.menuButton.setOnClickListener(itemClickListener);
		vi.setTag(holder);

		return vi;
	}
}
