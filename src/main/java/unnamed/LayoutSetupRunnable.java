/*
 * Finishes setup once the first band slider has a measured size, then binds to the playback
 * service. It reposts itself on the player's UI handler every 10 ms until that view exists with
 * positive width and height. It then reads the vibration preference, aligns the thumbs and padding
 * of all sliders, and replaces any earlier service binding with a new one. If binding returns no
 * token, it reports the failure through message 2.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.R;

public class LayoutSetupRunnable implements Runnable
{
    final EqualizerPlayer player;

    public LayoutSetupRunnable(EqualizerPlayer player)
    {
        this.player = player;
    }

    public void run() {
        View view = this.player.findViewById(R.id.slider1);
        // Retries until the sliders have been laid out
        if ((view == null) || (view.getWidth() <= 0) || (view.getHeight() <= 0)) {
            this.player.uiHandler.postDelayed(this, 10L);
        } else {
            // Removes any queued copy of this runnable, so the retry loop ends here.
            this.player.uiHandler.removeCallbacks(this);
            // Vibration defaults to on when the preference is unset.
            EqualizerPlayer.setVibrationEnabled(this.player, EqualizerPlayer.getPrefs(this.player).getBoolean("enable_Vibration", true));
            int offset = 0;
            // SeekBar.getThumb exists only from API level 16, so older devices keep an offset of
            // 0. Otherwise the offset is half the thumb width; for example, a 40-pixel thumb gives
            // 20.
            if (Build.VERSION.SDK_INT >= 16)
                offset = EqualizerPlayer.getBandSlider1(this.player).getThumb().getBounds().width() / 2;
            EqualizerPlayer.getBandSlider1(this.player).setThumbOffset(offset);
            EqualizerPlayer.getBandSlider1(this.player).setPadding(offset, 0, offset, 0);
            EqualizerPlayer.getBandSlider2(this.player).setThumbOffset(offset);
            EqualizerPlayer.getBandSlider2(this.player).setPadding(offset, 0, offset, 0);
            EqualizerPlayer.getBandSlider3(this.player).setThumbOffset(offset);
            EqualizerPlayer.getBandSlider3(this.player).setPadding(offset, 0, offset, 0);
            EqualizerPlayer.getBandSlider4(this.player).setThumbOffset(offset);
            EqualizerPlayer.getBandSlider4(this.player).setPadding(offset, 0, offset, 0);
            EqualizerPlayer.getBandSlider5(this.player).setThumbOffset(offset);
            EqualizerPlayer.getBandSlider5(this.player).setPadding(offset, 0, offset, 0);
            EqualizerPlayer.getPreampSliderView(this.player).setThumbOffset(offset);
            EqualizerPlayer.getPreampSliderView(this.player).setPadding(offset, 0, offset, 0);
            EqualizerPlayer.getBassSlider(this.player).setThumbOffset(offset);
            EqualizerPlayer.getBassSlider(this.player).setPadding(offset, 0, offset, 0);
            EqualizerPlayer.getVirtualizerSlider(this.player).setThumbOffset(offset);
            EqualizerPlayer.getVirtualizerSlider(this.player).setPadding(offset, 0, offset, 0);
            // This seek bar also gets 1 pixel of vertical padding.
            EqualizerPlayer.getBassSeekBar(this.player).setPadding(offset, 1, offset, 1);
            EqualizerPlayer.getBassSeekBar(this.player).setThumbOffset(offset);

            // The previous token is released before binding again.
            MusicUtils.unbindFromService(EqualizerPlayer.getServiceToken(this.player));

            EqualizerPlayer.setPlaybackToken(this.player, MusicUtils.bindToService(this.player, EqualizerPlayer.getPlaybackConnection(this.player)));
            // A null token means binding failed, and message 2 on the time handler reports it.
            if (EqualizerPlayer.getPlaybackToken(this.player) == null)
                EqualizerPlayer.getTimeHandler(this.player).sendEmptyMessage(2);
        }
    }
}
