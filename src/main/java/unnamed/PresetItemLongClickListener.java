/*
 * Opens the edit dialog for a preset on a long press. If vibration is enabled it first gives a
 * short buzz, then closes the preset popup. It shows a transparent dialog with the edit layout,
 * fills the name field with the preset's current name, focuses the field and forces the keyboard
 * open. The delete, save and close buttons get DeletePresetListener, RenamePresetListener and
 * CancelEditPresetListener. All three share this listener's player, the field and the dialog, and
 * delete and rename also get the row position.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.R;

public class PresetItemLongClickListener implements AdapterView.OnItemLongClickListener {

    /**
     * The activity, read by the three button handlers as listener.player.
     */
    final EqualizerPlayer player;

    public PresetItemLongClickListener(final EqualizerPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view,
                                   int position, long id) {
        if (EqualizerPlayer.isVibrationEnabled(this.player)) {
            // start without a delay, vibrate once for 30 ms, no repeat
            EqualizerPlayer.getVibrator(this.player).vibrate(new long[]{0, 30},
                    -1);

        }

        if (EqualizerPlayer.getPresetPopup(this.player).isShowing()) EqualizerPlayer.getPresetPopup(this.player).dismiss();
        final Dialog presetAlter = new Dialog(this.player, R.style.change_dialog);
        presetAlter.show();
        // Outside touches leave the dialog open; the delete, save and close handlers end it.
        presetAlter.setCanceledOnTouchOutside(false);
        final Window window = presetAlter.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View rootView = LayoutInflater.from(this.player).inflate(R.layout.edit_preset_dialogue, null);
        window.setContentView(rootView);
        final EditText changeText = ((EditText) rootView.findViewById(R.id.change_text));
        // Prefilled with the current name, so saving it unchanged passes that same title to
        // update.
        changeText.setText(EqualizerPlayer.getPresets(player).get(position).getName());
        changeText.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.player
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both calls request the keyboard with SHOW_FORCED, so it appears without a tap on the
        // field.
        imm.showSoftInput(changeText,
                InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);

        rootView.findViewById(R.id.preset_deleter)
                .setOnClickListener(new DeletePresetListener(this, position, changeText, presetAlter));
        rootView.findViewById(R.id.presetSaver)
                .setOnClickListener(new RenamePresetListener(this, changeText, position, presetAlter));
        rootView.findViewById(R.id.close_input).setOnClickListener(new CancelEditPresetListener(this, changeText, presetAlter));

        // Returning true consumes the long press, so the list does not also deliver a normal item
        // click for it.
        return true;
    }
}
