/*
 * Closes the edit-preset dialog without changing anything. It first hides the keyboard that was
 * forced open for the name field, then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class CancelEditPresetListener implements View.OnClickListener {
    final PresetItemLongClickListener listener;
    final EditText changeText;
    final Dialog presetAlter;

    CancelEditPresetListener(
            PresetItemLongClickListener presetItemLongClickListener,
            EditText editText, Dialog dialog) {
        super();
        listener = presetItemLongClickListener;
        changeText = editText;
        presetAlter = dialog;
    }

    @Override
    public void onClick(View v) {

        // The activity is reached through the long-click listener that opened the dialog.
        InputMethodManager imm = (InputMethodManager) listener.player
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {// we want to hide the keyboard

            // The field's window token selects the window whose keyboard is hidden; flag 0 adds no
            // conditions.
            imm.hideSoftInputFromWindow(changeText.getWindowToken(),
                    0);
        }

        presetAlter.dismiss();
    }
}
