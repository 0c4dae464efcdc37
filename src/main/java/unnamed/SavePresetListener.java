/*
 * Saves the current equalizer settings under the typed title when the naming dialog's save button
 * is pressed. An empty title only shows a toast. Otherwise a new preset gets the title and the
 * five slider levels and is inserted into the repository. On success the title goes to the presets
 * button and the default title, presetEditable is cleared, the keyboard is hidden and the dialog
 * dismissed. If insert fails with a message starting UNIQUE, a prompt opens over the naming dialog
 * with OverwritePresetListener and CancelDialogListener. Both get this listener to reach its
 * field, dialog and player.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.R;

class SavePresetListener implements View.OnClickListener {
    /**
     * The creator of this handler; its player field gives the activity.
     */
    final AddPresetListener listener;
    /**
     * The title field, also read by OverwritePresetListener for the overwrite.
     */
    final EditText changeText;
    /**
     * The naming dialog, dismissed here on success or by OverwritePresetListener after an
     * overwrite.
     */
    final Dialog presetCreate;

    SavePresetListener(AddPresetListener presetListener, EditText editText, Dialog dialog) {
        listener = presetListener;
        changeText = editText;
        presetCreate = dialog;
    }

    @Override
    public void onClick(View v) {

        // Only the exact empty string is refused; a title of spaces is inserted like any other.
        if (!changeText.getText().toString().equals("")) {
            EqualizerPreset newPreset = new EqualizerPreset();
            newPreset.setName(changeText.getText().toString());
            try {
                // Each band is stored as slider progress plus getEffectMinLevel(), e.g. progress
                // 10 plus 15 is stored as 25. PresetItemClickListener subtracts the same value, so
                // the two must change together.
                newPreset.setBand1(EqualizerPlayer.getBandSlider1(listener.player).getProgress()
                        + EqualizerPlayer.getPlaybackService(listener.player).getEffectMinLevel());
                newPreset.setBand2(EqualizerPlayer.getBandSlider2(listener.player).getProgress()
                        + EqualizerPlayer.getPlaybackService(listener.player).getEffectMinLevel());
                newPreset.setBand3(EqualizerPlayer.getBandSlider3(listener.player).getProgress()
                        + EqualizerPlayer.getPlaybackService(listener.player).getEffectMinLevel());
                newPreset.setBand4(EqualizerPlayer.getBandSlider4(listener.player).getProgress()
                        + EqualizerPlayer.getPlaybackService(listener.player).getEffectMinLevel());
                newPreset.setBand5(EqualizerPlayer.getBandSlider5(listener.player).getProgress()
                        + EqualizerPlayer.getPlaybackService(listener.player).getEffectMinLevel());
            } catch (RemoteException e) {
                // A RemoteException saves nothing and leaves the naming dialog open.
                e.printStackTrace();
                return;
            }
            try {
                // Button text, default title and edit flag change only after insert returns
                // normally.
                EqualizerPlayer.getPresetRepository(listener.player).insert(newPreset);
                EqualizerPlayer.getPresetsButton(listener.player).setText(changeText.getText().toString());
                EqualizerPlayer.defaultTitle = changeText.getText().toString();
                listener.player.presetEditable = false;
                InputMethodManager imm = (InputMethodManager) listener.player
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {// we want to hide the keyboard

                    imm.hideSoftInputFromWindow(changeText
                                    .getWindowToken(),
                            0);
                }

                presetCreate.dismiss();
            } catch (Exception e) {
                // Exceptions whose message does not start with UNIQUE are dropped, and the naming
                // dialog stays open.
                if (e.getMessage().startsWith("UNIQUE")) {
                    // a preset with this title already exists: ask whether to overwrite it
                    final Dialog asker = new Dialog(listener.player, R.style.change_dialog);
                    asker.show();
                    // Outside touches leave the prompt open; its overwrite and close buttons
                    // decide what happens.
                    asker.setCanceledOnTouchOutside(false);
                    final Window window = asker.getWindow();
                    window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    View rootView = LayoutInflater.from(listener.player).inflate(R.layout.exhist_prompt, null);
                    window.setContentView(rootView);

                    // The overwrite button is passed to its own handler so that its window token
                    // can be used to hide the keyboard.
                    final View overwriter = rootView.findViewById(R.id.overwrite);
                    overwriter.setOnClickListener(new OverwritePresetListener(this, overwriter, asker));
                    // Closing the prompt cancels only the prompt, so the naming dialog keeps its
                    // title for another attempt.
                    rootView.findViewById(R.id.close_input).setOnClickListener(new CancelDialogListener(this, asker));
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
