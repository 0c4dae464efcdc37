package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

/**
 * Item click callback forwarding to seekBackward.
 */
public class ItemClickActionListener implements ItemClickCallback {

    final EqualizerPlayer player;

    public ItemClickActionListener(final EqualizerPlayer player) {
        this.player = player;
    }

    @Override
    public void onItemAction(final View view, final long playPos,
                  final int original_position) {
        // original_position comes before playPos here, the reverse of the callback's order.
        EqualizerPlayer.seekBackward(this.player, original_position, playPos);
    }
}
