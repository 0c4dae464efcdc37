/*
 * Each bind clears the row's thumbnail and asks the adapter's own ThumbnailLoader for the new
 * path, so a recycled row never keeps the previous entry's image. Scroll state drives pause and
 * resume. clear only resets the loader's cache and queue.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvoza.equalizervideoplayer.VideoLibraryActivity;

import java.util.List;
import com.ralvoza.equalizerplayer.R;

/**
 * Rows are VideoEntry items. Thumbnails load asynchronously through ThumbnailLoader.
 */
public class VideoListAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	private ThumbnailLoader thumbnailLoader;
	private final android.view.View.OnClickListener clickListener = new RowMenuClickListener(this);
	VideoLibraryActivity activity = null;

	public VideoListAdapter(Context context,List list) {
		super(context, 0,list);
		// The context must be a VideoLibraryActivity, or the cast throws; the row menu listener
		// reads this field.
		activity = (VideoLibraryActivity) context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This also sets the thumbnail loader's shared static context.
		thumbnailLoader = new ThumbnailLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		VideoViewHolder viewHolder;
		VideoEntry video = (VideoEntry) getItem(position);
		// A new row is inflated once and its child views are cached in a VideoViewHolder tag;
		// recycled rows reuse the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.video_list_items, null);
			viewHolder = new VideoViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.media_cell_title);
			viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.media_cell_icon);
			viewHolder.subtitle = (TextView) convertView.findViewById(R.id.media_cell_artist);
			viewHolder.duration = (TextView) convertView.findViewById(R.id.time);
			viewHolder.menuButton = convertView.findViewById(R.id.more_info);
			// One shared listener serves every row's menu button; RowMenuClickListener works from the
			// clicked view.
			viewHolder.menuButton.setOnClickListener(clickListener);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (VideoViewHolder) convertView.getTag();
		}

		viewHolder.title.setText(video.getTitle());
		viewHolder.subtitle.setText(video.getSubtitle());
		viewHolder.thumbnail.setImageDrawable(null);
		viewHolder.duration.setText(formatDuration(video.getDuration()));
		Log.e("id", "" + video.getId());
		// A recycled thumbnail view replaces its queued request, so only this row's path can land
		// in it.
		thumbnailLoader.requestIcon(viewHolder.thumbnail, video.getPath(), video.getId());
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int i) {
		return 0;
	}

	@Override
	public void clear() {
		thumbnailLoader.reset();
	}

	public void pause() {
		thumbnailLoader.pause();
	}

	public void resume() {
		thumbnailLoader.resume();
	}

	/**
	 * Fields are two digits, except hours of 10 or more, which print in full, and leftover
	 * milliseconds are dropped. Example: 3725000 ms is 3725 s, giving 01:02:05; 0 gives 00:00:00.
	 */
	public String formatDuration(long millis) {
		long duration = (millis / 1000);
		int s = (int) (duration % 60);
		int m = (int) ((duration / 60) % 60);
		int h = (int) (duration / (60 * 60));
		String formatDuration = "";
		if (h <= 0) {
			formatDuration += "" + "00:";
		} else if (h < 10) {
			formatDuration += "0" + h + ":";
		} else {
			formatDuration += h + ":";
		}
		if (m <= 0) {
			formatDuration += "00:";
		} else if (m < 10) {
			formatDuration += "0" + m + ":";
		} else {
			formatDuration += m + ":";
		}
		if (s <= 0) {
			formatDuration += "00";
		} else if (s < 10) {
			formatDuration += "0" + s;
		} else {
			formatDuration += s;
		}
		return formatDuration;
	}
	

}
