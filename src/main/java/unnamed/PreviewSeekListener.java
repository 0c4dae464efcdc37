/*
 * Lets the preview seek bar drive playback, and marks the preview as seeking while a finger is on
 * the bar; ProgressUpdater checks that flag before moving the bar.
 */
package unnamed;

import android.widget.SeekBar;

import com.ralvoza.equalizerplayer.AudioPreview;

public class PreviewSeekListener implements SeekBar.OnSeekBarChangeListener {
	final AudioPreview preview;

	public PreviewSeekListener(AudioPreview preview) {
		super();
		this.preview = preview;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags seek, so progress set by code does not loop back into the player.
		if(fromUser && AudioPreview.getPlayer(preview) != null)
			AudioPreview.getPlayer(preview).seekTo(progress);

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		AudioPreview.setSeeking(preview, true);

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		AudioPreview.setSeeking(preview, false);
	}
}
