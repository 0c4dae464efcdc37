/*
 * Opens a list dialog of reverb preset names from resources. The chosen row goes to
 * ReverbPresetSelectedListener, which is given the same array, so its label text matches the row.
 * The hide timer restarts right after show, which returns without waiting for a choice.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.ralvoza.equalizervideoplayer.R;
import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class ReverbPresetClickListener implements OnClickListener 
{
  final VideoPlayerActivity activity;
  
  public ReverbPresetClickListener(VideoPlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    final String[] effectNames = activity.getResources().getStringArray(R.array.reverb_preset_selection);

    AlertDialog.Builder preselectionPicker = new AlertDialog.Builder(activity);
    preselectionPicker.setTitle(R.string.pick_reverb_preset);
    preselectionPicker.setItems(effectNames, new ReverbPresetSelectedListener(this, effectNames)).create().show();

    activity.cancelHideControls();
    activity.scheduleHideControlsAfter(8000);
  }
}
