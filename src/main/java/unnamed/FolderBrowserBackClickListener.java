/*
 * Closes the current sub view through the shared EqualizerPlayer instance when clicked; onClick
 * never reads the stored activity.
 */
package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.FolderBrowserActivity;

public class FolderBrowserBackClickListener implements View.OnClickListener {
	
	final FolderBrowserActivity activity;

	public FolderBrowserBackClickListener(FolderBrowserActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
        EqualizerPlayer.instance.closeSubView();
	}
}
