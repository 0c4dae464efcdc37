package unnamed;

/**
 * Told by ArcProgressBar each time its knob crosses into a new whole percent (0..100).
 */
public interface LevelListener {
	void onLevelChanged(int progress);
}
