package unnamed;

import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class PresetChangeCallbackImpl implements PresetChangeCallback 
{

	final VideoPlayerActivity activity;

	public PresetChangeCallbackImpl(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * The current scale mode is passed back unchanged so setScaleModeOf applies it again after a
	 * preset change.
	 */
	public void onPresetChanged()
	{
		VideoPlayerActivity.setScaleModeOf(activity, VideoPlayerActivity.getScaleMode(activity));
	}
	
}
