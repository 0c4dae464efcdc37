/*
 * Finishes the stored PreferencesActivity on every broadcast it gets, ignoring the intent and
 * context; which broadcasts arrive depends on how it is registered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvoza.equalizerplayer.PreferencesActivity;

/**
 * Closes the settings screen on the swipe-right broadcast of SlideView_settings.
 */
public class SettingsBackReceiver extends BroadcastReceiver {
    final PreferencesActivity activity;

    public SettingsBackReceiver(PreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
