package unnamed;

import android.view.View;

/**
 * Called by RepeatingImageView while its button is held: with the time held in ms and a count
 * 0, 1, 2, ... on each interval, then once with -1 when it is released.
 */
public interface RepeatListener {
    void onRepeat(View view, long heldTime, int repeatCount);
}
