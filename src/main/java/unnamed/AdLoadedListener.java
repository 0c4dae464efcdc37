/*
 * Shows the given layout once the ad has loaded, so the ad area appears only after a successful
 * load; the other callbacks keep the base behavior.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.ralvoza.equalizerplayer.EqualizerPlayer;

public class AdLoadedListener extends AdListener {
	final EqualizerPlayer player;
	final LinearLayout layout;
	
	public AdLoadedListener(EqualizerPlayer player, LinearLayout layout) {
		super();
		this.player = player;
		this.layout = layout;
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		layout.setVisibility(View.VISIBLE);
	}
}
