/*
 * Marks the player activity's ad as shown once an ad loads, which lets pausing reveal the ad
 * container.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.ralvoza.equalizervideoplayer.VideoPlayerActivity;

public class VideoAdListener extends AdListener{

	final VideoPlayerActivity activity;

	public VideoAdListener(VideoPlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		VideoPlayerActivity.setAdShown(activity,true);
	}
	
}
