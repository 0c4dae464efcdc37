/*
 * Wraps another ServiceConnection. On connect it stores the binder as the shared
 * MusicUtils.service and notifies MusicUtils before forwarding. On disconnect it forwards first
 * and then clears MusicUtils.service.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ServiceConnectionProxy implements ServiceConnection {
    ServiceConnection delegate;

    ServiceConnectionProxy(ServiceConnection serviceConnection) {
        this.delegate = serviceConnection;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        MusicUtils.service = MediaPlaybackServiceStub.asInterface(binder);
        MusicUtils.notifyServiceBound();
        // The delegate may be null, in which case only the shared state is updated.
        if (delegate != null)
            delegate.onServiceConnected(name, binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (delegate != null)
            delegate.onServiceDisconnected(name);
        MusicUtils.service = null;
    }
}
