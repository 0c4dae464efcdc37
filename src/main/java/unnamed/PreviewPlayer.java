/*
 * A MediaPlayer that reports to one AudioPreview. bindPreview registers the preview for errors and
 * completion, and registers the player itself for preparation, which sets a ready flag before
 * passing the event on.
 */
package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;

import com.ralvoza.equalizerplayer.AudioPreview;

import java.io.IOException;

/**
 * Wrapper subclass for the media player that simplifies utilizing prepareAsync
 */
public class PreviewPlayer extends MediaPlayer
implements MediaPlayer.OnPreparedListener {
	AudioPreview preview;
	boolean prepared = false;

	public PreviewPlayer() {
		super();
	}

	public void setDataSourceAndPrepare(Uri uri) throws IOException{
		// preview serves as the Context here, so bindPreview must be called first.
		setDataSource(preview, uri);
		prepareAsync();
	}
	
	public void bindPreview(AudioPreview ap){
		preview = ap;
		this.setOnPreparedListener(this);
		this.setOnErrorListener(preview);
		this.setOnCompletionListener(preview);
	}
	
	public boolean isPrepared(){
		return prepared;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp){
		prepared = true;
		preview.onPrepared(mp);
	}
}
