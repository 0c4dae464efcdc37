/*
 * Routes a button click to the activity's back-press handling, so it acts like the system back
 * key.
 */
package unnamed;

import android.view.View;

import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class BackClickListener implements View.OnClickListener 
{
	final VideoPlayerActivity activity;

	public BackClickListener(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v) 
	{
		this.activity.onBackPressed();
	}
	
}
