/*
 * Closes the overwrite prompt with cancel when its close button is pressed, leaving the naming
 * dialog and its typed title open for another try.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final SavePresetListener listener;
    final Dialog asker;

    CancelDialogListener(SavePresetListener savePresetListener, Dialog dialog) {
        listener = savePresetListener;
        asker = dialog;
    }

    @Override
    public void onClick(View view) {
        asker.cancel();
    }
}
