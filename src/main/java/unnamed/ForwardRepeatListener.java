package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

/**
 * Repeat listener of the held next button, forwarding to seekForward.
 */
public class ForwardRepeatListener implements RepeatListener {

    final EqualizerPlayer player;

    public ForwardRepeatListener(final EqualizerPlayer player) {
        this.player = player;
    }

    @Override
    public void onRepeat(final View view, final long heldTime,
                  final int repeatCount) {
        // repeatCount comes before heldTime here, the reverse of the callback's order.
        EqualizerPlayer.seekForward(this.player, repeatCount, heldTime);
    }
}
