/*
 * Dialog button handler whose only action is to dismiss the dialog it was clicked in, whatever
 * button index arrives.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralvoza.equalizerplayer.EqualizerPlayer;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    final EqualizerPlayer player;

    public DismissDialogListener(EqualizerPlayer p){
        player = p;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
