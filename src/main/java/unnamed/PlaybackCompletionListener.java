/*
 * Handles the end of a video by playing the next entry of the shared library list, or by saving a
 * resume point and closing the player. The EQ panel and options popup are hidden first. With a
 * list, the shared playingIndex advances. Past the end, the last entry's path and name and the
 * playback position go to preferences, the index resets to 0 and the activity finishes. Otherwise
 * the next path is loaded and the scale mode and panels are reset. With no list, only the position
 * is saved before finishing.
 */
package unnamed;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.view.View;

import com.ralvoza.equalizervideoplayer.VideoLibraryActivity;
import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class PlaybackCompletionListener implements OnCompletionListener
{
  final VideoPlayerActivity activity;
  
  public PlaybackCompletionListener(VideoPlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCompletion(MediaPlayer player)
  {
    // The popup is dismissed only when the EQ panel was visible; a popup open while the panel is
    // hidden stays open.
    if(VideoPlayerActivity.getEqPanel(activity).getVisibility() == View.VISIBLE)
    {
      VideoPlayerActivity.getEqPanel(activity).setVisibility(View.GONE);

      if((VideoPlayerActivity.getOptionsPopup(activity) != null) && (VideoPlayerActivity.getOptionsPopup(activity).isShowing()))
        VideoPlayerActivity.getOptionsPopup(activity).dismiss();
    }

    if(VideoLibraryActivity.videos != null)
    {
      // playingIndex is static and shared. It is incremented before the bounds check, so it names
      // the next video.
      VideoLibraryActivity.playingIndex++;

      // Past the last video, entry playingIndex - 1 is the one just played. It is saved as
      // history, and the index returns to 0 for the next list.
      if(VideoLibraryActivity.playingIndex >= VideoLibraryActivity.videos.size())
      {
        // A new editor is stored on the activity before each batch of writes, and commit writes
        // them synchronously before finish runs.
        VideoPlayerActivity.setPrefsEditor(activity, activity.prefs.edit());

        VideoPlayerActivity.getPrefsEditor(activity).putString("historyPath", VideoLibraryActivity.videos.get(VideoLibraryActivity.playingIndex - 1).getPath());
        VideoPlayerActivity.getPrefsEditor(activity).putString("fileName", VideoLibraryActivity.videos.get(VideoLibraryActivity.playingIndex - 1).getName());

        long seek = VideoPlayerActivity.getVideoView(activity).getCurrentPosition();
        VideoPlayerActivity.getPrefsEditor(activity).putLong("historySeek", seek);
        VideoPlayerActivity.getPrefsEditor(activity).commit();

        VideoLibraryActivity.playingIndex = 0;

        activity.finish();
      }
      else
      {
        VideoPlayerActivity.activityAlive = true;
        VideoPlayerActivity.getVideoView(activity).setVideoPath(VideoLibraryActivity.videos.get(VideoLibraryActivity.playingIndex).getPath());

        if((activity.adContainer != null) && (activity.adContainer.getVisibility() == View.VISIBLE))
          activity.adContainer.setVisibility(View.GONE);

        // Scale mode 1 goes back to 0 for the next video; any other mode carries over.
        if(VideoPlayerActivity.getScaleMode(activity) == 1)
          VideoPlayerActivity.setScaleModeValue(activity, 0);

        if(VideoPlayerActivity.getEqPanel(activity).getVisibility() == View.VISIBLE)
        {
          VideoPlayerActivity.getEqPanel(activity).setVisibility(View.GONE);

          if((VideoPlayerActivity.getOptionsPopup(activity) != null) && (VideoPlayerActivity.getOptionsPopup(activity).isShowing()))
            VideoPlayerActivity.getOptionsPopup(activity).dismiss();
        }
      }
    }
    else
    {
      // Without a list, only historySeek is written; historyPath and fileName keep whatever was
      // stored before.
      VideoPlayerActivity.setPrefsEditor(activity, activity.prefs.edit());

      long seek = VideoPlayerActivity.getVideoView(activity).getCurrentPosition();
      VideoPlayerActivity.getPrefsEditor(activity).putLong("historySeek", seek);
      VideoPlayerActivity.getPrefsEditor(activity).commit();

      activity.finish();
    }
  }
}
