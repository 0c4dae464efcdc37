/*
 * Positive-button handler for a delete confirmation dialog that deletes one track or a batch
 * through MusicUtils and then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final EqualizerPlayer player;
    /**
     * Picks the path: true uses trackId and ignores trackIds, while false uses trackIds and
     * ignores trackId.
     */
    final boolean single;
    final long trackId;
    final long[] trackIds;

    public DeleteConfirmListener(EqualizerPlayer player, boolean single, long trackId, long[] trackIds){
        this.player = player;
        this.single = single;
        this.trackId = trackId;
        this.trackIds = trackIds;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if(single)
            MusicUtils.deleteTrack(player, trackId);
        else
            MusicUtils.deleteTracks(player, trackIds);

        dialogInterface.dismiss();
    }
}
