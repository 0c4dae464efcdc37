/*
 * Fills the equalizer screen from the playback service once it binds. onServiceConnected stores
 * the service interface if none is held. It then reads band names, the preset, effect strengths
 * and band levels, sets each slider's range and position, and caches scaled values on the player.
 * It also disables the controls when nothing plays, may start the visualizer, labels the preset
 * button and builds the drawer list. A RemoteException ends setup silently wherever it occurs, and
 * onServiceDisconnected clears the stored interface so that null checks treat the service as
 * unbound.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.SimpleAdapter;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.R;

public class EqualizerServiceConnection implements ServiceConnection {
    final EqualizerPlayer player;

    public EqualizerServiceConnection(EqualizerPlayer player)
    {
        this.player = player;
    }

    public void onServiceConnected(ComponentName className, IBinder service) {

        // An interface that is already held is kept, so a repeat connection reuses it instead of
        // wrapping the new binder.
        if(EqualizerPlayer.getPlaybackService(this.player) == null)
            EqualizerPlayer.setPlaybackService(this.player, MediaPlaybackServiceStub.asInterface(service));

        try {
            if (EqualizerPlayer.getPlaybackService(this.player) != null) {

                // The band names array must hold at least five entries, one for each label.
                String[] labels = EqualizerPlayer.getPlaybackService(this.player).getBandNames();

                // The service's current preset is stored as a short; the same service value drives
                // the indicator further down.
                EqualizerPlayer.setSelectedPreset(this.player, (short) EqualizerPlayer.getPlaybackService(this.player).getCurrentPreset());
                EqualizerPlayer.getBandLabel1(this.player).setText(labels[0]);
                EqualizerPlayer.getBandLabel2(this.player).setText(labels[1]);
                EqualizerPlayer.getBandLabel3(this.player).setText(labels[2]);
                EqualizerPlayer.getBandLabel4(this.player).setText(labels[3]);
                EqualizerPlayer.getBandLabel5(this.player).setText(labels[4]);

                // The icon shows the stop image while playing and the start image otherwise.
                if (EqualizerPlayer.getPlaybackService(this.player).isPlaying())
                    EqualizerPlayer.getBassIcon(this.player).setImageResource(R.drawable.button_skip_stop);
                else
                    EqualizerPlayer.getBassIcon(this.player).setImageResource(R.drawable.button_play_start);

                // Both strength sliders use a 0 to 1000 range and take the service's raw strength
                // values as progress.
                EqualizerPlayer.getPreampSliderView(this.player).setMax(1000);
                EqualizerPlayer.getBassSlider(this.player).setMax(1000);

                EqualizerPlayer.getPreampSliderView(this.player).setProgress(EqualizerPlayer.getPlaybackService(this.player).getVirtualizerStrength());
                EqualizerPlayer.getBassSlider(this.player).setProgress(EqualizerPlayer.getPlaybackService(this.player).getBassStrength());

                // Band sliders are zero-based. The range is the max level minus the min level,
                // and each band's progress is shifted by the same amount. With
                // 1500 and -1500 the range is 3000, and a band value of 0 sits at progress 1500.
                int maxOffset = EqualizerPlayer.getPlaybackService(this.player).getEffectMaxLevel() - EqualizerPlayer.getPlaybackService(this.player).getEffectMinLevel();

                // All five band sliders share one range, because the service reports a single
                // minimum and maximum for the effect.
                EqualizerPlayer.getBandSlider1(this.player).setMax(maxOffset);
                EqualizerPlayer.getBandSlider2(this.player).setMax(maxOffset);
                EqualizerPlayer.getBandSlider3(this.player).setMax(maxOffset);
                EqualizerPlayer.getBandSlider4(this.player).setMax(maxOffset);
                EqualizerPlayer.getBandSlider5(this.player).setMax(maxOffset);

                // Each band's progress is its level minus the minimum; for example, level -300
                // with minimum -1500 gives progress 1200.
                EqualizerPlayer.getBandSlider1(this.player).setProgress(EqualizerPlayer.getPlaybackService(this.player).getBandLevel(0) - EqualizerPlayer.getPlaybackService(this.player).getEffectMinLevel());
                EqualizerPlayer.getBandSlider2(this.player).setProgress(EqualizerPlayer.getPlaybackService(this.player).getBandLevel(1) - EqualizerPlayer.getPlaybackService(this.player).getEffectMinLevel());
                EqualizerPlayer.getBandSlider3(this.player).setProgress(EqualizerPlayer.getPlaybackService(this.player).getBandLevel(2) - EqualizerPlayer.getPlaybackService(this.player).getEffectMinLevel());
                EqualizerPlayer.getBandSlider4(this.player).setProgress(EqualizerPlayer.getPlaybackService(this.player).getBandLevel(3) - EqualizerPlayer.getPlaybackService(this.player).getEffectMinLevel());
                EqualizerPlayer.getBandSlider5(this.player).setProgress(EqualizerPlayer.getPlaybackService(this.player).getBandLevel(4) - EqualizerPlayer.getPlaybackService(this.player).getEffectMinLevel());

                // The cached band levels are the same offsets divided by 300 with integer
                // division, so 1200 becomes 4 and 1499 also becomes 4.
                EqualizerPlayer.getBandLevels(this.player)[0] = ((EqualizerPlayer.getPlaybackService(this.player).getBandLevel(0) - EqualizerPlayer.getPlaybackService(this.player).getEffectMinLevel()) / 300);
                EqualizerPlayer.getBandLevels(this.player)[1] = ((EqualizerPlayer.getPlaybackService(this.player).getBandLevel(1) - EqualizerPlayer.getPlaybackService(this.player).getEffectMinLevel()) / 300);
                EqualizerPlayer.getBandLevels(this.player)[2] = ((EqualizerPlayer.getPlaybackService(this.player).getBandLevel(2) - EqualizerPlayer.getPlaybackService(this.player).getEffectMinLevel()) / 300);
                EqualizerPlayer.getBandLevels(this.player)[3] = ((EqualizerPlayer.getPlaybackService(this.player).getBandLevel(3) - EqualizerPlayer.getPlaybackService(this.player).getEffectMinLevel()) / 300);
                EqualizerPlayer.getBandLevels(this.player)[4] = ((EqualizerPlayer.getPlaybackService(this.player).getBandLevel(4) - EqualizerPlayer.getPlaybackService(this.player).getEffectMinLevel()) / 300);
                // The other cached levels are also integer quotients: the strengths are divided by
                // 100, and the preamp and loudness levels by 10.
                EqualizerPlayer.setVirtualizerLevel(this.player, EqualizerPlayer.getPlaybackService(this.player).getVirtualizerStrength() / 100);

                EqualizerPlayer.getVirtualizerSlider(this.player).setMax(100);
                EqualizerPlayer.setBassBoostLevel(this.player, EqualizerPlayer.getPlaybackService(this.player).getBassStrength() / 100);
                EqualizerPlayer.setPreampLevel(this.player, EqualizerPlayer.getPlaybackService(this.player).getPreampLevel() / 10);
                EqualizerPlayer.setReverbLevel(this.player, EqualizerPlayer.getPlaybackService(this.player).getLoudnessLevel() / 10);
                EqualizerPlayer.getVirtualizerSlider(this.player).setProgress(EqualizerPlayer.getPlaybackService(this.player).getLoudnessLevel());
                // The indicator first shows the service's current preset; when playback is
                // stopped, the block below replaces it with preset 0.
                EqualizerPlayer.updatePresetIndicator(this.player, Short.valueOf((short) EqualizerPlayer.getPlaybackService(this.player).getCurrentPreset()));
                EqualizerPlayer.getBassSeekBar(this.player).setProgress(EqualizerPlayer.getPlaybackService(this.player).getPreampLevel());

                // When stopped, every effect slider and seek bar is disabled, and the preset
                // button is greyed to RGB 100, 100, 100 and disabled.
                if (!EqualizerPlayer.getPlaybackService(this.player).isPlaying()) {
                    EqualizerPlayer.getBassSeekBar(this.player).setEnabled(false);
                    EqualizerPlayer.getPreampSliderView(this.player).setEnabled(false);
                    EqualizerPlayer.getBassSlider(this.player).setEnabled(false);
                    EqualizerPlayer.getVirtualizerSlider(this.player).setEnabled(false);
                    EqualizerPlayer.getBandSlider1(this.player).setEnabled(false);
                    EqualizerPlayer.getBandSlider2(this.player).setEnabled(false);
                    EqualizerPlayer.getBandSlider3(this.player).setEnabled(false);
                    EqualizerPlayer.getBandSlider4(this.player).setEnabled(false);
                    EqualizerPlayer.getBandSlider5(this.player).setEnabled(false);
                    EqualizerPlayer.getPresetsButton(this.player).setTextColor(Color.rgb(100, 100, 100));
                    EqualizerPlayer.getPresetsButton(this.player).setEnabled(false);
                    EqualizerPlayer.updatePresetIndicator(this.player, Short.valueOf((short) 0));
                }

                // Capture starts when this preference is true, which is also its value when unset;
                // the visualizer is tied to the service's audio session, and changeVisualizer is
                // then called with null.
                if (EqualizerPlayer.getPrefs(this.player).getBoolean("disable_visualizer", true))
                {
                    EqualizerPlayer.getVisualizer(this.player).startCapture(EqualizerPlayer.getPlaybackService(this.player).getAudioSessionId());
                    this.player.changeVisualizer(null);
                }

                // Shows the name of the preset matching the current band levels, or "custom" if none matches
                for (int i = 0; i < EqualizerPlayer.getPresets(this.player).size(); ++i) {
                    // A preset matches only when all five band levels equal its stored values
                    // exactly. Each mismatch writes the custom label and marks the preset
                    // editable; the first match overwrites that and stops the loop. With no
                    // presets, the button text stays as it was.
                    if ((EqualizerPlayer.getPlaybackService(this.player).getBandLevel(0) != EqualizerPlayer.getPresets(this.player).get(i).getBand1()) || (EqualizerPlayer.getPlaybackService(this.player).getBandLevel(1) != EqualizerPlayer.getPresets(this.player).get(i).getBand2()) || (EqualizerPlayer.getPlaybackService(this.player).getBandLevel(2) != EqualizerPlayer.getPresets(this.player).get(i).getBand3()) || (EqualizerPlayer.getPlaybackService(this.player).getBandLevel(3) != EqualizerPlayer.getPresets(this.player).get(i).getBand4()) || (EqualizerPlayer.getPlaybackService(this.player).getBandLevel(4) != EqualizerPlayer.getPresets(this.player).get(i).getBand5()))
                    {
                        EqualizerPlayer.getPresetsButton(this.player).setText(R.string.custom);
                        // defaultTitle is a static field, so this label is shared by all player
                        // instances.
                        EqualizerPlayer.defaultTitle = this.player.getResources().getString(R.string.custom);
                        this.player.presetEditable = true;
                    } else {
                        EqualizerPlayer.getPresetsButton(this.player).setText(EqualizerPlayer.getPresets(this.player).get(i).getName());
                        EqualizerPlayer.defaultTitle = EqualizerPlayer.getPresets(this.player).get(i).getName();
                        this.player.presetEditable = false;
                        break;
                    }
                }
                // The drawer rows map each item's title and img entries to the text1 and img views
                // of the row layout, and the player itself handles item clicks.
                SimpleAdapter adapter = new SimpleAdapter(this.player, EqualizerPlayer.buildDrawerItems(this.player), R.layout.drawer_list_item, new String[]{"title", "img"}, new int[]{R.id.text1, R.id.img});
                EqualizerPlayer.getDrawerList(this.player).setAdapter(adapter);
                EqualizerPlayer.getDrawerList(this.player).setOnItemClickListener(this.player);
            }
        }
        catch (RemoteException e) {
            // A remote failure drops the rest of the setup without logging, so the controls not
            // yet set keep their previous state.
            return;
        }
    }

    /**
     * Clearing the interface makes the null checks here and in the panel listener treat the
     * service as unavailable until it reconnects.
     */
    public void onServiceDisconnected(ComponentName className) {
        EqualizerPlayer.setPlaybackService(player, null);
    }
}
