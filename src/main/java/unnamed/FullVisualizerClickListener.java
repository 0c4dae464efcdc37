/*
 * Click handler that opens the full-screen visualizer. It releases and clears the inline
 * visualizer, then starts VisualizerActivity for a result with request code 101. The intent
 * carries the audio session id, track name and artist read from the playback service.
 */
package unnamed;

import android.content.Intent;
import android.os.RemoteException;
import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

import net.coocent.tool.visualizer.VisualizerActivity;

public class FullVisualizerClickListener implements View.OnClickListener {
    final EqualizerPlayer player;
    public FullVisualizerClickListener(EqualizerPlayer ep){
        player = ep;
    }

    @Override
    public void onClick(View v) {
        if (EqualizerPlayer.getVisualizer(player) != null) {
            EqualizerPlayer.getVisualizer(player).releaseVisualizer();
            EqualizerPlayer.setVisualizer(player, null);
        }
        Intent i = new Intent(player, VisualizerActivity.class);
        // Stays 0 when the service is absent or the remote call fails, and 0 is still sent as the
        // session extra.
        int AudioSessionID = 0;
        try {
            if (EqualizerPlayer.getPlaybackService(player) != null) {
                AudioSessionID = EqualizerPlayer.getPlaybackService(player).getAudioSessionId();
            }
        } catch (RemoteException remoteException) {

        }
        i.putExtra("AUDIOSESSION_ID", AudioSessionID);
        // Title and artist extras are added only when the service is present; otherwise the
        // activity receives neither.
        try {
            if (EqualizerPlayer.getPlaybackService(player) != null) {
                i.putExtra("TITLE_STR", EqualizerPlayer.getPlaybackService(player).getTrackName());
                i.putExtra("ARTIST", EqualizerPlayer.getPlaybackService(player).getArtistName());
            }
        }catch (RemoteException ex){
            ex.printStackTrace();
        }

        player.startActivityForResult(i, 101);
    }
}
