/*
 * Runnable that rebuilds the visualizer: it releases any existing one, looks up the visualizer
 * view in the player's layout and starts capture. It then switches visualizer with a null view and
 * reattaches the player's click and touch listeners.
 */
package unnamed;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.R;
import com.ralvoza.equalizerplayer.visualizer.VisualizerView;

public class VisualizerSetupRunnable implements Runnable {
    final EqualizerPlayer player;
    public VisualizerSetupRunnable(EqualizerPlayer ep){
        player = ep;
    }

    @Override
    public void run() {
        if (EqualizerPlayer.getVisualizer(player) != null) {
            EqualizerPlayer.getVisualizer(player).releaseVisualizer();
            EqualizerPlayer.setVisualizer(player, null);
        }
        // The found view is used without a null check, so the player's layout must contain the
        // visualizer view when this runs.
        EqualizerPlayer.setVisualizer(player, (VisualizerView) player.findViewById(R.id.visualizer));
        EqualizerPlayer.getVisualizer(player).startCapture(0);
        player.changeVisualizer(null);
        EqualizerPlayer.getVisualizer(player).setOnClickListener(EqualizerPlayer.getVisualizerClickListener(player));
        EqualizerPlayer.getVisualizer(player).setOnTouchListener(EqualizerPlayer.getVisualizerTouchListener(player));
    }
}
