/*
 * Moves the preview progress bar to the player's position and schedules itself again. It skips the
 * update while seeking, when there is no player, or when the duration is 0.
 */
package unnamed;

import com.ralvoza.equalizerplayer.AudioPreview;

public class ProgressUpdater implements Runnable {
	final AudioPreview preview;

	public ProgressUpdater(AudioPreview preview) {
		super();
		this.preview = preview;
	}

	@Override
	public void run() {
		if(AudioPreview.getPlayer(preview) != null && !AudioPreview.isSeeking(preview) &&
				AudioPreview.getDuration(preview) != 0){
			AudioPreview.getProgressBar(preview).setProgress(AudioPreview.getPlayer(preview).getCurrentPosition());
		}
		// refresh every 200 milliseconds
		AudioPreview.getHandler(preview).removeCallbacksAndMessages(null);
		AudioPreview.getHandler(preview).postDelayed(new ProgressUpdater(preview),
				200L);

	}
}
