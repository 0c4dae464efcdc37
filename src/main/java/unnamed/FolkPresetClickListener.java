/*
 * Toggles preset index 1 on the playback service when clicked. Clicking it while it is already
 * selected returns the selection to 0, then the indicator is updated and an optional short
 * vibration plays.
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

public class FolkPresetClickListener implements View.OnClickListener{

	final EqualizerPlayer player;
	
	public FolkPresetClickListener(EqualizerPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(View v) {
		// A disabled service ends the click here. A RemoteException from this check is only
		// printed, and the preset change still runs.
		try {
			if (!EqualizerPlayer.getPlaybackService(player).isEnabled()) {
				return;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if(EqualizerPlayer.getSelectedPreset(player) == 1)
			EqualizerPlayer.setSelectedPreset(player, (short) 0);
		else 
			EqualizerPlayer.setSelectedPreset(player, (short) 1);

		try {
			EqualizerPlayer.getPlaybackService(player).setPreset(EqualizerPlayer.getSelectedPreset(player));
			EqualizerPlayer.updatePresetIndicator(player, EqualizerPlayer.getSelectedPreset(player));
			if(EqualizerPlayer.isVibrationEnabled(player)) {
				EqualizerPlayer.getVibrator(player).vibrate(new long[]{0L, 20L}, -1);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
