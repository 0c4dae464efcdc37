package unnamed;

import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class VideoSizeCallbackImpl implements VideoSizeCallback 
{

	final VideoPlayerActivity activity;

	public VideoSizeCallbackImpl(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * The current scale mode is passed back unchanged so setScaleModeOf applies it again after a
	 * size change.
	 */
	public void onVideoSizeChanged()
	{
		VideoPlayerActivity.setScaleModeOf(activity, VideoPlayerActivity.getScaleMode(activity));
	}
	
}
