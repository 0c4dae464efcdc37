/*
 * Holds off the activity's handler message 1 while the user drags the seek bar. On release it
 * re-queues that message three seconds out and seeks the video to the bar's position.
 */
package unnamed;

import android.widget.SeekBar;

import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener{

	final VideoPlayerActivity activity;

	public SeekBarListener(VideoPlayerActivity activity) {
		super();
		this.activity = activity;
	}

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
        activity.handler.removeMessages(1);
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
    	activity.handler.sendEmptyMessageDelayed(1, 3000L);
    	// Progress goes to seekTo unchanged, so the bar's range must be in the video's
    	// milliseconds.
    	VideoPlayerActivity.getVideoView(activity).seekTo(seekbar.getProgress());
    }

}
