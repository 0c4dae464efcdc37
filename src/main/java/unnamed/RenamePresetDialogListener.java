package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvoza.equalizervideoplayer.R;
import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

/**
 * Handles the rename and delete dialog for the list entry at the stored position.
 */
class RenamePresetDialogListener implements DialogInterface.OnClickListener
{
	final VideoPresetLongClickListener parent;
	final EditText input;
	final int position;
	
	RenamePresetDialogListener(VideoPresetLongClickListener parent, EditText input, int position)
	{
		this.parent = parent;
		this.input = input;
		this.position = position;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{					
		switch (which)
		{
		case AlertDialog.BUTTON_NEUTRAL:	//Remove a preset
			VideoPlayerActivity.getPresetStore(parent.activity).delete(VideoPlayerActivity.getPresets(parent.activity).get(position));
			
			// The header resets only when the deleted preset was the active one; customPreset then
			// marks the equalizer as unnamed.
			if (VideoPlayerActivity.getPresetText(parent.activity).getText().equals(VideoPlayerActivity.getPresets(parent.activity).get(position).getName()))
			{
				VideoPlayerActivity.getPresetText(parent.activity).setText(R.string.eq_panel_header_text); //Seta o header da preset indicando que não há nenhuma preset definida
				VideoPlayerActivity.currentPresetName = parent.activity.getResources().getString(R.string.eq_panel_header_text);
				parent.activity.customPreset = true;
			}
			
			break;
			
		case AlertDialog.BUTTON_POSITIVE:	//Atualiza a preset
			// An empty name only shows a toast. The preset stays unchanged.
			if (!input.getText().toString().equals(""))		//Verifica se o nome dado à preset não está em branco
			{
				try
				{
					// Renamed first, so a failed rename leaves the header as it was.
					VideoPlayerActivity.getPresetStore(parent.activity).update(VideoPlayerActivity.getPresets(parent.activity).get(position), input.getText().toString());

					// The header follows the rename only when this preset is the one currently
					// shown.
					if (VideoPlayerActivity.getPresetText(parent.activity).getText().equals(VideoPlayerActivity.getPresets(parent.activity).get(position).getName())) //Verifica se a preset é aquela utilizada atualmente pelo usuário
					{
						VideoPlayerActivity.getPresetText(parent.activity).setText(input.getText().toString());
						VideoPlayerActivity.currentPresetName = input.getText().toString();
						parent.activity.customPreset = false;
					}
				}
				catch (Exception e)	//Captura uma exception se o nome da preset já existe
				{
					// A name that already exists shows a toast; there is no overwrite prompt here.
					// Other exceptions show nothing.
					if (String.valueOf(e.getMessage()).startsWith("UNIQUE"))
					{
						Toast.makeText(parent.activity, parent.activity.getString(R.string.eq_panel_controls_save_duplicated), Toast.LENGTH_SHORT).show();
					}
				}
			}
			else	//Caso o nome esteja em branco
			{
				Toast.makeText(parent.activity, parent.activity.getString(R.string.item_new_dialog_empty), Toast.LENGTH_SHORT).show();
			}
			
			break;
		}
		
		// Runs for every button, so the keyboard is hidden however the dialog closes.
		InputMethodManager inputManager = (InputMethodManager) parent.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// check if no view has focus:
		if (inputManager.isActive())
			inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}
}
