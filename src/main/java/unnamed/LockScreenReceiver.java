/*
 * Broadcast receiver held by the lock screen activity that reacts to two custom actions: it closes
 * the activity, or it resyncs the play/pause button with the bound playback service. It reaches
 * the service interface and the button through LockScreenActivity's static accessors, so the
 * button update relies on LockScreenServiceConnection having stored the service first.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.ralvoza.equalizerplayer.LockScreenActivity;
import com.ralvoza.equalizerplayer.R;

public class LockScreenReceiver extends BroadcastReceiver {
    public LockScreenReceiver(LockScreenActivity activity)
    {
        this.activity = activity;
    }

    final LockScreenActivity activity;

    /**
     * The exit action closes the lock screen. The button-update action repaints play/pause from
     * whether playback is active.
     */
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals("ta.dalbemex.soundpro.exitlockscreen"))
            activity.finish();
        else if (action.equals("ta.dalbemex.soundpro.updateLockScreenButton")) {
            try {
                // isPlaybackActive goes through the service interface and can throw
                // RemoteException; in that case the button keeps its previous background and only
                // the stack trace is printed.
                if (LockScreenActivity.getService(activity).isPlaybackActive())
                    LockScreenActivity.getPlayPauseButton(activity).setBackgroundResource(R.drawable.button_lock_pause);
                else
                    LockScreenActivity.getPlayPauseButton(activity).setBackgroundResource(R.drawable.button_lock_play);
            } catch (RemoteException localRemoteException) {
                localRemoteException.printStackTrace();
            }
        }
    }
}
