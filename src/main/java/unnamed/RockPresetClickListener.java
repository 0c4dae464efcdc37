/*
 * Toggles preset index 6 on the playback service when clicked. Choosing it again while selected
 * drops back to 0, and then the indicator and the optional vibration follow.
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

public class RockPresetClickListener implements View.OnClickListener{
    final EqualizerPlayer player;

	public RockPresetClickListener(EqualizerPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(View v) {
		// Returns early when the service reports disabled. A RemoteException here is printed, and
		// the preset toggle proceeds anyway.
		try {
			if (!EqualizerPlayer.getPlaybackService(player).isEnabled()) {
				return;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if(EqualizerPlayer.getSelectedPreset(player) == 6)
			EqualizerPlayer.setSelectedPreset(player, (short) 0);
		else 
			EqualizerPlayer.setSelectedPreset(player, (short) 6);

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
