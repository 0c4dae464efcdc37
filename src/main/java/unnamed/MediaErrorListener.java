/*
 * Reacts to a media player error by stopping playback and showing an alert that cannot be
 * cancelled. Its title, message and button text come from string resources, and its button closes
 * the player through MediaErrorDialogListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.media.MediaPlayer;

import com.ralvoza.equalizervideoplayer.R;
import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class MediaErrorListener implements MediaPlayer.OnErrorListener 
{
	final VideoPlayerActivity activity;

	public MediaErrorListener(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}
	
	public boolean onError(MediaPlayer mp, int what, int extra) 
	{
		VideoPlayerActivity.getVideoView(activity).stopPlayback();
		
		String title = activity.getResources().getString(R.string.media_error_title);
		String message = activity.getResources().getString(R.string.media_error_message);
		String buttonText = activity.getResources().getString(R.string.media_error_button_text);
		
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(buttonText, new MediaErrorDialogListener(this)).setCancelable(false).show();

		// Returning false reports the error as not handled to whatever invoked this listener.
		return false;
	}
	
}
