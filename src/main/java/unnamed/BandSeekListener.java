/*
 * Applies seek bar moves to the playback service's current band, but only while the service exists
 * and reports enabled. It gives a short buzz when the value crosses into a new step of ten.
 */
package unnamed;

import android.os.RemoteException;
import android.widget.SeekBar;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

public class BandSeekListener implements SeekBar.OnSeekBarChangeListener{
	final EqualizerPlayer player;
	
	public BandSeekListener(EqualizerPlayer player) {
		this.player = player;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		try {
			if (null != EqualizerPlayer.getPlaybackService(player) && EqualizerPlayer.getPlaybackService(player).isEnabled()) {
				EqualizerPlayer.getPlaybackService(player).setBandLevel(
						EqualizerPlayer.getPlaybackService(player).getCurrentBand(), progress);
				if (EqualizerPlayer.isVibrationEnabled(player)) {
					// Integer division groups progress in steps of ten, so 235 and 239 both give
					// 23. The vibration fires once per step, not once per tick, and the stored
					// level holds the last step.
					int dBProgress = progress / 10;
					if(dBProgress != EqualizerPlayer.getPreampLevel(player)) {
						EqualizerPlayer.getVibrator(player).vibrate(new long[]{0L, 20L}, -1);
						EqualizerPlayer.setPreampLevel(player, dBProgress);
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
