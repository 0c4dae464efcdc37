/*
 * Closes the CreatePlaylist screen on click; the save path is not run.
 */
package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.CreatePlaylist;

public class CancelPlaylistListener implements View.OnClickListener {

	final CreatePlaylist playlist;
	
	public CancelPlaylistListener(CreatePlaylist playlist) {
		this.playlist = playlist;
	}

	@Override
	public void onClick(View v) {
		playlist.finish();
	}
}
