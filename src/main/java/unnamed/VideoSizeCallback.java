package unnamed;

/**
 * Told by VideoView when the video's size becomes known or changes.
 */
public interface VideoSizeCallback {
	void onVideoSizeChanged();
}
