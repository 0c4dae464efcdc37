/*
 * Applies a preset when its row in the preset list is tapped. The preset's name goes to the
 * presets button and the shared default title, and presetEditable is cleared. For each of the five
 * bands, the slider is set to the stored value minus the service's minimum level. The stored value
 * itself is sent to the service as effect parameter 0 to 4. repeatEnabled is true while the
 * sliders move and false afterwards. After that the list is refreshed, and its save button is
 * hidden and disabled.
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

public class PresetItemClickListener implements AdapterView.OnItemClickListener  {

    /**
     * The activity whose views, presets and playback service are read and changed.
     */
    final EqualizerPlayer player;
    /**
     * The preset list's adapter, notified once the preset has been applied.
     */
    final MusicPresetAdapter adapter;

    public PresetItemClickListener(final EqualizerPlayer player,
                             final MusicPresetAdapter adapter) {
        this.player = player;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView parent, View view,
                            int position, long id) {
        // Set before any slider moves. If a remote call throws, the catch only prints the trace,
        // so this flag, the list and its save button keep their state from that point on.
        this.player.repeatEnabled = true;
        // position must index the player's preset list, so the adapter must show that list in the
        // same order.
        EqualizerPlayer.getPresetsButton(this.player).setText(EqualizerPlayer.getPresets(this.player)
                .get(position).getName());
        EqualizerPlayer.defaultTitle = EqualizerPlayer.getPresets(this.player).get(position).getName();
        this.player.presetEditable = false;
        try {
            // The sliders are ordered to match effect parameter indexes 0 to 4 in the calls below.
            SeekBar[] bands = new SeekBar[]{
                    EqualizerPlayer.getBandSlider1(this.player),
                    EqualizerPlayer.getBandSlider2(this.player),
                    EqualizerPlayer.getBandSlider3(this.player),
                    EqualizerPlayer.getBandSlider4(this.player),
                    EqualizerPlayer.getBandSlider5(this.player)};
            // Slider progress is the stored value minus getEffectMinLevel(), the inverse of
            // saving: stored 25 with 15 gives progress 10.
            bands[0]
                    .setProgress(EqualizerPlayer.getPresets(this.player).get(position).getBand1()
                            - EqualizerPlayer.getPlaybackService(this.player)
                            .getEffectMinLevel());
            // The service receives the stored value unshifted, while the slider above receives it
            // minus the minimum level.
            EqualizerPlayer
                    .getPlaybackService(this.player).setEffectParam(
                            0,
                            EqualizerPlayer.getPresets(this.player).get(position)
                                    .getBand1());

            bands[1]
                    .setProgress(EqualizerPlayer.getPresets(this.player).get(position).getBand2()
                            - EqualizerPlayer.getPlaybackService(this.player)
                            .getEffectMinLevel());
            EqualizerPlayer
                    .getPlaybackService(this.player).setEffectParam(
                            1,
                            EqualizerPlayer.getPresets(this.player).get(position)
                                    .getBand2());

            bands[2]
                    .setProgress(EqualizerPlayer.getPresets(this.player).get(position).getBand3()
                            - EqualizerPlayer.getPlaybackService(this.player)
                            .getEffectMinLevel());
            EqualizerPlayer
                    .getPlaybackService(this.player).setEffectParam(
                            2,
                            EqualizerPlayer.getPresets(this.player).get(position)
                                    .getBand3());

            bands[3]
                    .setProgress(EqualizerPlayer.getPresets(this.player).get(position).getBand4()
                            - EqualizerPlayer.getPlaybackService(this.player)
                            .getEffectMinLevel());
            EqualizerPlayer
                    .getPlaybackService(this.player).setEffectParam(
                            3,
                            EqualizerPlayer.getPresets(this.player).get(position)
                                    .getBand4());

            bands[4]
                    .setProgress(EqualizerPlayer.getPresets(this.player).get(position).getBand5()
                            - EqualizerPlayer.getPlaybackService(this.player)
                            .getEffectMinLevel());
            EqualizerPlayer
                    .getPlaybackService(this.player).setEffectParam(
                            4,
                            EqualizerPlayer.getPresets(this.player).get(position)
                                    .getBand5());

            // Lets the rows redraw to reflect the newly chosen preset.
            adapter.notifyDataSetChanged();
            EqualizerPlayer.getPresetList(this.player).invalidate();
            this.player.repeatEnabled = false;
            // Hidden and disabled once the sliders show a saved preset.
            EqualizerPlayer.getPresetListSaveButton(this.player).setVisibility(View.GONE);
            EqualizerPlayer.getPresetListSaveButton(this.player).setEnabled(false);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
