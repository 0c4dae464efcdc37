/*
 * Handles the overwrite button of the prompt that appears when a new preset's title already
 * exists. It builds a preset from the naming field's title and the current five slider levels,
 * then passes it to the repository's update with that title. The title is shown on the presets
 * button and copied to the shared default title, and presetEditable is cleared. Finally the
 * keyboard is hidden, and the prompt and then the naming dialog are dismissed. The activity is
 * reached through SavePresetListener and its AddPresetListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

class OverwritePresetListener implements View.OnClickListener {
    final SavePresetListener listener;
    /**
     * The overwrite button itself; its window token is used to hide the keyboard.
     */
    final View overwriter;
    final Dialog asker;

    OverwritePresetListener(SavePresetListener savePresetListener, View view, Dialog dialog) {
        this.listener = savePresetListener;
        overwriter = view;
        asker = dialog;
    }

    @Override
    public void onClick(View view) {
        EqualizerPreset updatedPreset = new EqualizerPreset();
        updatedPreset.setName(listener.changeText.getText().toString());
        try {
            // Each band is stored as slider progress plus getEffectMinLevel(), as in the first
            // save.
            updatedPreset.setBand1(EqualizerPlayer.getBandSlider1(listener.listener.player).getProgress()
                    + EqualizerPlayer.getPlaybackService(listener.listener.player).getEffectMinLevel());
            updatedPreset.setBand2(EqualizerPlayer.getBandSlider2(listener.listener.player).getProgress()
                    + EqualizerPlayer.getPlaybackService(listener.listener.player).getEffectMinLevel());
            updatedPreset.setBand3(EqualizerPlayer.getBandSlider3(listener.listener.player).getProgress()
                    + EqualizerPlayer.getPlaybackService(listener.listener.player).getEffectMinLevel());
            updatedPreset.setBand4(EqualizerPlayer.getBandSlider4(listener.listener.player).getProgress()
                    + EqualizerPlayer.getPlaybackService(listener.listener.player).getEffectMinLevel());
            updatedPreset.setBand5(EqualizerPlayer.getBandSlider5(listener.listener.player).getProgress()
                    + EqualizerPlayer.getPlaybackService(listener.listener.player).getEffectMinLevel());
        } catch (RemoteException e) {
            // The failure is only printed, so the update below still runs with whatever bands were
            // set before the failing call.
            e.printStackTrace();
        }
        // update takes the preset and, as its second argument, the title; RenamePresetListener
        // calls it the same way with a stored preset.
        EqualizerPlayer.getPresetRepository(listener.listener.player).update(updatedPreset,
                listener.changeText.getText().toString());
        EqualizerPlayer.getPresetsButton(
                listener.listener.player).setText(listener.changeText.getText().toString());
        EqualizerPlayer.defaultTitle = listener.changeText.getText().toString();
        listener.listener.player.presetEditable = false;
        InputMethodManager imm = (InputMethodManager) listener.listener.player
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {// we want to hide the keyboard

            imm.hideSoftInputFromWindow(overwriter.getWindowToken(),
                    0);
        }

        // The prompt is dismissed first, then the naming dialog beneath it.
        asker.dismiss();
        listener.presetCreate.dismiss();
    }
}
