/*
 * Confirms overwriting an existing preset after a save failed on a duplicate name. On the positive
 * button it builds a preset from the dialog's name and the five equalizer seek bars, stores it
 * under that name, and makes it the current preset in the header text and the shared static name.
 * Other buttons do nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

/**
 * Listener para substituição de uma preset cujo nome já existe
 *
 */
class OverwritePresetDialogListener implements DialogInterface.OnClickListener
{
	final SavePresetDialogListener parent;
	
	OverwritePresetDialogListener(SavePresetDialogListener parent)
	{
		this.parent = parent;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		case AlertDialog.BUTTON_POSITIVE:
			EqualizerPreset newPreset = new EqualizerPreset();
			
			newPreset.setName(parent.input.getText().toString());
			// Seek bar progress starts at zero, so adding the view's minimum EQ level gives the
			// band level; for example, progress 1500 with a minimum of -1500 stores 0.
			newPreset.setBand1((parent.clickListener.activity.eqBand1.getProgress() + VideoPlayerActivity.getVideoView(parent.clickListener.activity).get_minEQLevel()));
			newPreset.setBand2((parent.clickListener.activity.eqBand2.getProgress() + VideoPlayerActivity.getVideoView(parent.clickListener.activity).get_minEQLevel()));
			newPreset.setBand3((parent.clickListener.activity.eqBand3.getProgress() + VideoPlayerActivity.getVideoView(parent.clickListener.activity).get_minEQLevel()));
			newPreset.setBand4((parent.clickListener.activity.eqBand4.getProgress() + VideoPlayerActivity.getVideoView(parent.clickListener.activity).get_minEQLevel()));
			newPreset.setBand5((parent.clickListener.activity.eqBand5.getProgress() + VideoPlayerActivity.getVideoView(parent.clickListener.activity).get_minEQLevel()));
			
			// The typed name is passed both inside the preset and as the second argument.
			VideoPlayerActivity.getPresetStore(parent.clickListener.activity).update(newPreset, parent.input.getText().toString());
			VideoPlayerActivity.getPresetText(parent.clickListener.activity).setText(parent.input.getText().toString());
			VideoPlayerActivity.currentPresetName = parent.input.getText().toString();
			parent.clickListener.activity.customPreset = false;
			
			break;
		}
	}
}
