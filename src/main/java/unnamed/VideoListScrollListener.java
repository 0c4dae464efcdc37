/*
 * Pauses thumbnail loading while the list flings and resumes it on every other scroll state, so
 * queued loads run only when scrolling is idle or under touch.
 */
package unnamed;

import android.widget.AbsListView;

import com.ralvoza.equalizervideoplayer.VideoLibraryActivity;

public class VideoListScrollListener implements AbsListView.OnScrollListener{

	final VideoLibraryActivity activity;

	public VideoListScrollListener(VideoLibraryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
			VideoLibraryActivity.getAdapter(activity).pause();
		else
			VideoLibraryActivity.getAdapter(activity).resume();
	}

}
