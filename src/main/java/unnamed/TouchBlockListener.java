/*
 * Consumes every touch on its view by returning true, so the view's own touch handling and click
 * handling never see the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class TouchBlockListener implements OnTouchListener
{
  final VideoPlayerActivity activity;
  
  public TouchBlockListener(VideoPlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent me)
  {
    return true;
  }
}
