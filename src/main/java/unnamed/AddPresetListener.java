/*
 * Opens the dialog for naming a new preset when its button is pressed. Any open preset popup is
 * closed first. A transparent dialog is then shown with the naming layout, and the keyboard is
 * forced open on its text field. The dialog's save and close buttons get a SavePresetListener and
 * a CloseInputListener. Both share the same field and dialog, and both receive this listener so
 * they can reach the activity through its player field.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ralvoza.equalizerplayer.EqualizerPlayer;
import com.ralvoza.equalizerplayer.R;

public class AddPresetListener implements View.OnClickListener {

    /**
     * The activity, used as the context for the dialog, the inflater and the input method service,
     * and read by the two button handlers as listener.player.
     */
    final EqualizerPlayer player;

    public AddPresetListener(final EqualizerPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        // The preset popup is closed before the dialog opens, so only the naming dialog remains on
        // screen.
        if (EqualizerPlayer.getPresetPopup(this.player).isShowing()) EqualizerPlayer.getPresetPopup(this.player).dismiss();
        final Dialog presetCreate = new Dialog(this.player, R.style.change_dialog);
        presetCreate.show();
        // Outside touches leave the dialog open; the close handler and a successful save dismiss
        // it.
        presetCreate.setCanceledOnTouchOutside(false);
        final Window window = presetCreate.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View rootView = LayoutInflater.from(this.player).inflate(R.layout.enter_preset_dialogue, null);
        window.setContentView(rootView);
        // This one field is handed to both handlers: save reads its text, and both use its window
        // token to hide the keyboard.
        final EditText changeText = (EditText) rootView.findViewById(R.id.change_text);
        changeText.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.player
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both calls request the keyboard with SHOW_FORCED, so it appears without the user tapping
        // the field.
        imm.showSoftInput(changeText,
                InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        rootView.findViewById(R.id.presetSaver)
                .setOnClickListener(new SavePresetListener(this, changeText, presetCreate));
        rootView.findViewById(R.id.close_input)
                .setOnClickListener(new CloseInputListener(this, changeText, presetCreate));
    }

}
