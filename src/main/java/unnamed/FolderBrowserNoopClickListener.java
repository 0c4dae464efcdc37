/*
 * A click listener whose onClick does nothing; the stored activity is never read.
 */
package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.FolderBrowserActivity;

public class FolderBrowserNoopClickListener implements View.OnClickListener {
	
	final FolderBrowserActivity activity;

	public FolderBrowserNoopClickListener(FolderBrowserActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
		//Do nothing
	}
}
