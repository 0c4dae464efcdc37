package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

/**
 * Repeat listener of the held previous button, forwarding to seekBackward.
 */
public class RewindRepeatListener implements RepeatListener {

    final EqualizerPlayer player;

    public RewindRepeatListener(final EqualizerPlayer player) {
        this.player = player;
    }

    @Override
    public void onRepeat(final View view, final long heldTime,
                  final int repeatCount) {
        // repeatCount comes before heldTime here, the reverse of the callback's order.
        EqualizerPlayer.seekBackward(this.player, repeatCount, heldTime);
    }
}
