/*
 * Handles the save-preset dialog's buttons. On confirm with a non-empty name, it builds a preset
 * from the five equalizer seek bars, inserts it into the preset store and makes it the current
 * preset. If the insert throws with a message starting with "UNIQUE", it opens an overwrite dialog
 * handled by OverwritePresetDialogListener, which reads this listener's input again. An empty name
 * only shows a toast, and every button ends by hiding the soft keyboard when the input method is
 * active.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvoza.equalizervideoplayer.R;
import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

class SavePresetDialogListener implements DialogInterface.OnClickListener
{
	/**
	 * Kept so the overwrite listener can reach the activity through it.
	 */
	final SavePresetClickListener clickListener;
	/**
	 * The dialog's text field, shared with OverwritePresetDialogListener, which takes the name
	 * from it again.
	 */
	final EditText input;
	
	SavePresetDialogListener(SavePresetClickListener parent, EditText input)
	{
		this.clickListener = parent;
		this.input = input;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		case AlertDialog.BUTTON_POSITIVE:
			// Only the exact empty string is rejected; a name made of spaces passes.
			if (!input.getText().toString().equals(""))	//Verifica se o texto digitado não está em branco
			{
				EqualizerPreset newPreset = new EqualizerPreset();
				
				newPreset.setName(input.getText().toString());
				// Progress plus the minimum EQ level turns each zero-based seek bar back into a
				// band level.
				newPreset.setBand1((clickListener.activity.eqBand1.getProgress() + VideoPlayerActivity.getVideoView(clickListener.activity).get_minEQLevel()));
				newPreset.setBand2((clickListener.activity.eqBand2.getProgress() + VideoPlayerActivity.getVideoView(clickListener.activity).get_minEQLevel()));
				newPreset.setBand3((clickListener.activity.eqBand3.getProgress() + VideoPlayerActivity.getVideoView(clickListener.activity).get_minEQLevel()));
				newPreset.setBand4((clickListener.activity.eqBand4.getProgress() + VideoPlayerActivity.getVideoView(clickListener.activity).get_minEQLevel()));
				newPreset.setBand5((clickListener.activity.eqBand5.getProgress() + VideoPlayerActivity.getVideoView(clickListener.activity).get_minEQLevel()));
				
				try
				{
					// The header and the current name change only after insert returns, so a
					// failed insert leaves them as they were.
					VideoPlayerActivity.getPresetStore(clickListener.activity).insert(newPreset);
					VideoPlayerActivity.getPresetText(clickListener.activity).setText(input.getText().toString());
					VideoPlayerActivity.currentPresetName = input.getText().toString();
					clickListener.activity.customPreset = false;
					
					InputMethodManager inputManager = (InputMethodManager) clickListener.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					
					// check if no view has focus:
					if (inputManager.isActive())
						inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
				}
				catch (Exception e)	//Captura uma exception se o nome da preset já existe
				{
					// Exceptions whose message has another prefix are dropped with no message to
					// the user.
					if (e.getMessage().startsWith("UNIQUE"))
					{
						final OverwritePresetDialogListener overwriteListener = new OverwritePresetDialogListener(this);
						
						AlertDialog.Builder warnBuilder = new AlertDialog.Builder(clickListener.activity);
						
						warnBuilder.setTitle(clickListener.activity.getString(R.string.eq_panel_controls_overwrite));
						warnBuilder.setPositiveButton(R.string.eq_panel_controls_overwrite, overwriteListener);
						warnBuilder.setNegativeButton(R.string.cancel, overwriteListener);
						warnBuilder.setMessage(R.string.eq_panel_controls_save_duplicated);
						
						warnBuilder.create().show();
					}
				}
			}
			else
			{
				Toast.makeText(clickListener.activity, clickListener.activity.getString(R.string.item_new_dialog_empty), Toast.LENGTH_SHORT).show();
			}
			
			break;
		}
		
		// Runs for every button, so cancelling also hides the keyboard.
		InputMethodManager inputManager = (InputMethodManager) clickListener.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// check if no view has focus:
		if (inputManager.isActive())
			inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}
}
