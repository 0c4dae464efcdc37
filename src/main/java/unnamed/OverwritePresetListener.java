package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

/**
 * Replaces the existing preset with the typed title, after the user confirms in the overwrite
 * prompt.
 */
class OverwritePresetListener implements View.OnClickListener {
    final SavePresetListener listener;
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
        updatedPreset.setTitle(listener.changeText.getText().toString());
        // Band values are parsed from the band labels' text, not from slider progress plus offset
        // as in the first save. Label text must be an integer, or NumberFormatException leaves
        // this method.
        updatedPreset.setBand1(Integer.parseInt(
                EqualizerPlayer.getBandLabel1(listener.listener.player)
                        .getText().toString()));
        updatedPreset.setBand2(Integer.parseInt(
                EqualizerPlayer.getBandLabel2(listener.listener.player)
                        .getText().toString()));
        updatedPreset.setBand3(Integer.parseInt(
                EqualizerPlayer.getBandLabel3(listener.listener.player)
                        .getText().toString()));
        updatedPreset.setBand4(Integer.parseInt(
                EqualizerPlayer.getBandLabel4(listener.listener.player)
                        .getText().toString()));
        updatedPreset.setBand5(Integer.parseInt(
                EqualizerPlayer.getBandLabel5(listener.listener.player)
                        .getText().toString()));
        // The typed title is passed both inside the preset and as the second argument.
        EqualizerPlayer.getPresetRepository(listener.listener.player).update(updatedPreset,
                listener.changeText.getText().toString());
        EqualizerPlayer.getPresetsButton(
                listener.listener.player).setText(listener.changeText.getText().toString());
        EqualizerPlayer.defaultTitle = listener.changeText.getText().toString();
        listener.listener.player.presetEditable = false;
        InputMethodManager imm = (InputMethodManager) listener.listener.player
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {// we want to hide the keyboard

            // The keyboard is hidden using the overwrite button's window token.
            imm.hideSoftInputFromWindow(overwriter.getWindowToken(),
                    0);
        }

        // Closes the prompt and the naming dialog behind it.
        asker.dismiss();
        listener.presetCreate.dismiss();
    }
}
