/*
 * Close action of an input dialog opened from a PlayerActionReceiver: it hides the keyboard for
 * the given field and cancels the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class DismissInputListener implements View.OnClickListener {
    final PlayerActionReceiver receiver;
    final EditText input;
    final Dialog dialog;

    DismissInputListener(PlayerActionReceiver playerActionReceiver, EditText editText, Dialog dialog2) {
        receiver = playerActionReceiver;
        input = editText;
        dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        // The activity comes from the receiver's player field.
        InputMethodManager imm = (InputMethodManager) receiver.player.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {

            imm.hideSoftInputFromWindow(input
                            .getWindowToken(),
                    0);
        }

        // Unlike dismiss, cancel also runs any cancel listener set on the dialog before closing
        // it.
        dialog.cancel();
    }
}
