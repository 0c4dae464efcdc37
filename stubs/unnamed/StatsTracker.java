package unnamed;

import android.app.Activity;

/**
 * Stand-in for the analytics session hooks: the screens report their pause and resume here, and
 * nothing is recorded or sent.
 */
public class StatsTracker {

	public static void onPause(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}
}
