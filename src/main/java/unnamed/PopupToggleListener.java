/*
 * Toggles the options popup under the clicked view. showOptionsPopup runs before the popup is
 * read. A shown popup is then dismissed, and a hidden one drops down at the anchor with no offset.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class PopupToggleListener implements OnClickListener
{
  final VideoPlayerActivity activity;
  
  public PopupToggleListener(VideoPlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View anchor)
  {
    activity.cancelHideControls();

    activity.showOptionsPopup();
    if(VideoPlayerActivity.getOptionsPopup(activity).isShowing())
      VideoPlayerActivity.getOptionsPopup(activity).dismiss();
    else
      VideoPlayerActivity.getOptionsPopup(activity).showAsDropDown(anchor, 0, 0);

    activity.scheduleHideControlsAfter(8000);
  }
}
