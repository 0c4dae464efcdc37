/*
 * Handles the only button of the media error dialog: it stops the video view's playback and then
 * finishes the activity, closing the player.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

class MediaErrorDialogListener implements DialogInterface.OnClickListener
{
	final MediaErrorListener parent;
	
	MediaErrorDialogListener(MediaErrorListener parent)
	{
		this.parent = parent;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
		VideoPlayerActivity.getVideoView(parent.activity).stopPlayback();
		parent.activity.finish();
	}
	
}
