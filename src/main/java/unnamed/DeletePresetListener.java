/*
 * Deletes a preset through the repository when the edit dialog's delete button is pressed. If the
 * presets button shows that preset's name, the button and the shared default title go back to the
 * default-preset string and presetEditable is set true. The keyboard is then hidden and the dialog
 * dismissed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.R;

class DeletePresetListener implements View.OnClickListener {
    final PresetItemLongClickListener listener;
    /**
     * Row index into the player's preset list, fixed when the edit dialog was opened.
     */
    final int position;
    final EditText changeText;
    final Dialog presetAlter;

    DeletePresetListener(
            PresetItemLongClickListener presetItemLongClickListener, int position,
            EditText editText, Dialog dialog) {
        super();
        listener = presetItemLongClickListener;
        this.position = position;
        changeText = editText;
        presetAlter = dialog;
    }

    @Override
    public void onClick(View v) {
        // The preset is looked up by position at click time, so the list must still be in the
        // order the dialog was opened from.
        EqualizerPlayer.getPresetRepository(listener.player).delete(
                EqualizerPlayer.getPresets(listener.player).get(position));
        if (EqualizerPlayer
                .getPresetsButton(listener.player).getText()
                .equals(EqualizerPlayer.getPresets(listener.player)
                        .get(position).getName())) {
            EqualizerPlayer.getPresetsButton(
                    listener.player).setText(R.string.default_preset);
            EqualizerPlayer.defaultTitle = listener.player.getResources()
                    .getString(R.string.default_preset);
            // Set true here, whereas picking, saving or renaming a preset sets it false.
            listener.player.presetEditable = true;
        }

        InputMethodManager imm = (InputMethodManager) listener.player
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {// we want to hide the keyboard

            imm.hideSoftInputFromWindow(changeText.getWindowToken(),
                    0);
        }

        presetAlter.dismiss();
    }
}
