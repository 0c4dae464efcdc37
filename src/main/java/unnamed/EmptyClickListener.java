/*
 * A click listener whose onClick does nothing, so a view given it takes clicks without any effect.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class EmptyClickListener implements OnClickListener
{
  final VideoPlayerActivity activity;
  
  public EmptyClickListener(VideoPlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // intentionally ignores the click
  }
}
