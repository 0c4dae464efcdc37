/*
 * Starts saving the current equalizer settings as a preset. It closes the options popup if it is
 * shown, then opens a dialog with a name field whose confirm and cancel buttons are both handled
 * by one SavePresetDialogListener, and forces the soft keyboard up. That listener receives the
 * same EditText, which is how it reads the typed name.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ralvoza.equalizervideoplayer.R;
import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class SavePresetClickListener implements View.OnClickListener 
{
	final VideoPlayerActivity activity;

	public SavePresetClickListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v)
	{
		if (VideoPlayerActivity.getOptionsPopup(activity) != null && VideoPlayerActivity.getOptionsPopup(activity).isShowing())
			VideoPlayerActivity.getOptionsPopup(activity).dismiss();
		
		//Cria o AlertDialog para exibir a tela de prompt
		final EditText input = new EditText(activity);
		final SavePresetDialogListener dialogListener = new SavePresetDialogListener(this, input);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
		builder.setTitle(activity.getString(R.string.eq_panel_controls_save));
		builder.setPositiveButton(R.string.playlist_new_prompt_confirm, dialogListener);
		builder.setNegativeButton(R.string.cancel, dialogListener);
		
		builder.setView(input);
		
		builder.create().show();
		
		// Focus and the keyboard are requested after show(), once the field belongs to a displayed
		// dialog.
		input.requestFocus();
		InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.showSoftInput(input, InputMethodManager.SHOW_FORCED);
		mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

}
