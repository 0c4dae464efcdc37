/*
 * Saves a new title for an existing preset from the edit dialog. An empty field only shows a toast
 * asking for a title. Otherwise it passes the stored preset and the new title to the repository's
 * update. When the presets button shows that preset, the button and the default title take the new
 * title. It then hides the keyboard and closes the dialog. A thrown exception keeps the dialog
 * open; if its message starts with UNIQUE an already-exists toast appears, and other exceptions
 * pass silently.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.R;

class RenamePresetListener implements View.OnClickListener {
    final PresetItemLongClickListener listener;
    final EditText changeText;
    /**
     * Row index into the player's preset list, fixed when the dialog was opened.
     */
    final int position;
    final Dialog presetAlter;

    RenamePresetListener(
            PresetItemLongClickListener presetItemLongClickListener,
            EditText editText, int position, Dialog dialog) {
        super();
        listener = presetItemLongClickListener;
        changeText = editText;
        this.position = position;
        presetAlter = dialog;
    }

    @Override
    public void onClick(View v) {

        // Only the exact empty string is refused; a title made of spaces goes on to update.
        if (!changeText.getText().toString().equals("")) {
            try {

                // Renamed first, so a failed rename leaves the button and default title as they
                // were. The stored preset object is passed with the new title as the second argument.
                EqualizerPlayer.getPresetRepository(listener.player).update(
                        EqualizerPlayer.getPresets(listener.player)
                                .get(position),
                        changeText.getText().toString());
                if (EqualizerPlayer
                        .getPresetsButton(listener.player).getText()
                        .equals(EqualizerPlayer.getPresets(listener.player)
                                .get(position).getName())) {
                    EqualizerPlayer.getPresetsButton(
                            listener.player).setText(
                            changeText.getText().toString());
                    EqualizerPlayer.defaultTitle = changeText.getText().toString();
                    // Cleared as it is when a preset is picked or saved.
                    listener.player.presetEditable = false;
                }

                InputMethodManager imm = (InputMethodManager) listener.player
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {// we want to hide the keyboard

                    imm.hideSoftInputFromWindow(changeText
                                    .getWindowToken(),
                            0);
                }

                // This is reached only if nothing above threw, so a failed rename keeps the dialog
                // and its text open for another title.
                presetAlter.dismiss();
            } catch (Exception e) {
                // String.valueOf turns a null message into the text null, so an exception without
                // a message skips the toast instead of throwing here.
                if (String.valueOf(e.getMessage()).startsWith("UNIQUE")) {
                    Toast.makeText(
                            listener.player,
                            listener.player
                                    .getString(R.string.already_exists),
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(
                    listener.player,
                    listener.player.getString(R.string.provide_title),
                    Toast.LENGTH_SHORT).show();
        }

    }
}
