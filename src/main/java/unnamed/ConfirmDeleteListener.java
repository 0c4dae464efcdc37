package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.DeleteItems;

public class ConfirmDeleteListener implements View.OnClickListener {
	final DeleteItems items;
	
	public ConfirmDeleteListener(DeleteItems items) {
		this.items = items;
	}

	@Override
	public void onClick(View v) {
		// Deletes the video, the one playlist or the chosen tracks, only one of them, then closes
		// the screen.
		if(DeleteItems.isVideo(items)){
			MusicUtils.deleteVideo(items, DeleteItems.getTrackIds(items)[0]);
		}else if(DeleteItems.isPlaylist(items)){
			MusicUtils.deletePlaylist(items,
					DeleteItems.getPlaylistId(items));
		}else
			MusicUtils.deleteTracks(items,
					DeleteItems.getTrackIds(items));
		items.finish();
	}
}
