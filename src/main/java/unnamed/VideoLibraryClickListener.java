/*
 * Click handler that tells the shared EqualizerPlayer instance to close its sub view, whichever
 * view was clicked.
 */
package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizervideoplayer.VideoLibraryActivity;

public class VideoLibraryClickListener implements View.OnClickListener{

	final VideoLibraryActivity activity;

	public VideoLibraryClickListener(VideoLibraryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EqualizerPlayer.instance.closeSubView();
	}

}
