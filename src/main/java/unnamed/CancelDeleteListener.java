/*
 * Closes the DeleteItems screen on click without deleting anything.
 */
package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.DeleteItems;

public class CancelDeleteListener implements View.OnClickListener {
	final DeleteItems items;
	public CancelDeleteListener(DeleteItems items) {
		this.items = items;
	}

	@Override
	public void onClick(View v) {
		items.finish();
	}
}
