/*
 * Closes the player activity when the service error dialog's button is pressed; the button index
 * is not checked.
 */
package unnamed;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final PlayerHandler handler;

    ExitDialogListener(PlayerHandler handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.handler.player.finish();
    }
}
