/*
 * Opens a rename-or-delete dialog for a preset long-pressed in the list. It closes the options
 * popup if it is shown and prefills a text field with the preset's name, all selected. Confirm,
 * delete and cancel all go to one RenamePresetDialogListener, which gets the field and the list
 * position. The soft keyboard is forced up once the dialog is shown.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.ralvoza.equalizervideoplayer.R;
import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class VideoPresetLongClickListener implements AdapterView.OnItemLongClickListener 
{
	final VideoPlayerActivity activity;
    
    public VideoPresetLongClickListener(VideoPlayerActivity activity) 
    {
		this.activity = activity;
	}

	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) 
	{
			if (VideoPlayerActivity.getOptionsPopup(activity) != null && VideoPlayerActivity.getOptionsPopup(activity).isShowing())
				VideoPlayerActivity.getOptionsPopup(activity).dismiss();
		
			//Cria o EditText para ser inserido no AlertDialog
			final EditText input = new EditText(activity);
			
			input.setHint(R.string.item_new_dialog_empty);

			// Selecting the whole name lets the first keystroke replace it.
			input.setText(VideoPlayerActivity.getPresets(activity).get(position).getName());
			input.selectAll();
			
			final RenamePresetDialogListener renameListener = new RenamePresetDialogListener(this, input, position);
			
			//Cria o AlertDialog para exibir a tela de prompt
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			
			builder.setTitle(activity.getString(R.string.item_context_dialog_title));
			builder.setPositiveButton(R.string.playlist_new_prompt_confirm, renameListener);
			builder.setNeutralButton(R.string.item_context_dialog_delete, renameListener);
			builder.setNegativeButton(R.string.cancel, renameListener);
			
			builder.setView(input);
			
			builder.create().show();
			
			// put the focus to the EditText
			input.requestFocus();
			InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.showSoftInput(input, InputMethodManager.SHOW_FORCED);
			mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 
					InputMethodManager.HIDE_IMPLICIT_ONLY);
		// Returning false reports the long click as not consumed, so the list may also treat it as
		// a normal click.
		return false;
	}
}
