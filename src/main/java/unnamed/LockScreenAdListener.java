/*
 * Ad listener for the lock screen that, once the ad is closed, acts on the activity's ad-close
 * action code: 0 closes the lock screen and 1 brings up the EqualizerPlayer activity before
 * closing it.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.LockScreenActivity;

public class LockScreenAdListener extends AdListener {

    final LockScreenActivity activity;

    public LockScreenAdListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // Codes other than 0 and 1 leave the activity open.
        switch ((LockScreenActivity.getAdCloseAction(activity))) {

            case 0:
                activity.finish();
                break;
            case 1:
                // FLAG_ACTIVITY_SINGLE_TOP reuses the player if it is already on top of its task
                // instead of stacking a new copy.
                Intent intent = new Intent(activity, EqualizerPlayer.class)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                activity.finish();
        }
    }
}
