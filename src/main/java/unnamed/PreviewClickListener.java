/*
 * Stops the running preview, opens the EqualizerPlayer screen, then closes the preview screen, so
 * playback ends before the screen is left.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralvoza.equalizerplayer.AudioPreview;
import com.ralvoza.equalizerplayer.EqualizerPlayer;

public class PreviewClickListener implements View.OnClickListener {
	final AudioPreview preview;

	public PreviewClickListener(AudioPreview preview) {
		super();
		this.preview = preview;
	}

	@Override
	public void onClick(View v) {
		AudioPreview.stopPreview(preview);
		preview.startActivity(new Intent(preview, EqualizerPlayer.class));
		preview.finish();
	}
}
