/*
 * Close action of the new-preset naming dialog: it hides the keyboard through the activity's input
 * method service and dismisses the dialog, saving nothing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class CloseInputListener implements View.OnClickListener {
    final AddPresetListener listener;
    final EditText changeText;
    final Dialog presetCreate;

    CloseInputListener(AddPresetListener presetListener, EditText editText, Dialog dialog) {
        listener = presetListener;
        changeText = editText;
        presetCreate = dialog;
    }

    @Override
    public void onClick(View v) {

        // The activity is reached through the AddPresetListener that created this handler.
        InputMethodManager imm = (InputMethodManager) listener.player
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {// we want to hide the keyboard

            // The naming field's window token selects the window whose keyboard is hidden.
            imm.hideSoftInputFromWindow(changeText
                            .getWindowToken(),
                    0);
        }

        presetCreate.dismiss();
    }
}
