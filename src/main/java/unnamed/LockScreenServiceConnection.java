/*
 * Service connection for the lock screen: on connect it stores the playback interface on the
 * activity, lets the activity handle the connection, refreshes its views and starts the clock; on
 * disconnect it clears the stored interface.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralvoza.equalizerplayer.LockScreenActivity;

public class LockScreenServiceConnection implements ServiceConnection {
    public LockScreenServiceConnection(LockScreenActivity activity)
    {
        this.activity = activity;
    }

    final LockScreenActivity activity;

    public void onServiceConnected(ComponentName name, IBinder binder)
    {

        // asInterface yields the in-process object or a proxy, so later calls on the stored
        // interface may be binder calls.
        LockScreenActivity.setService(activity,MediaPlaybackServiceStub.asInterface(binder));
        LockScreenActivity.handleServiceConnected(activity);
        activity.refreshViews();
        // The 100 ms delay schedules the first clock update; ClockUpdater then keeps reposting on
        // its one-second cycle.
        LockScreenActivity.getHandler(activity).postDelayed(LockScreenActivity.getClockRunnable(activity), 100L);
    }

    public void onServiceDisconnected(ComponentName name)
    {

        LockScreenActivity.setService(activity, null);
    }
}
