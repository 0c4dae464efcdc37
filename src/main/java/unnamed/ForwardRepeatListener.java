package unnamed;

import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

/**
 * Item long-click callback forwarding to seekForward.
 */
public class ItemLongClickActionListener implements ItemClickCallback {

    final EqualizerPlayer player;

    public ItemLongClickActionListener(final EqualizerPlayer player) {
        this.player = player;
    }

    @Override
    public void onItemAction(final View view, final long playPos,
                  final int original_position) {
        // original_position comes before playPos here, the reverse of the callback's order.
        EqualizerPlayer.seekForward(this.player, original_position, playPos);
    }
}
