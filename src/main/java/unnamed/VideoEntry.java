package unnamed;

/**
 * One video of the library, as read from the media store.
 */
public class VideoEntry {

	private int id;
	private String title;
	private String album;
	private String artist;
	private String displayName;
	private String mimeType;
	private String data;
	private String resolution;
	private long size;
	private long duration;

	public VideoEntry(int id, String title, String album, String artist,
			String displayName, String mimeType, String data, String resolution,
			long size, long duration) {
		this.id = id;
		this.title = title;
		this.album = album;
		this.artist = artist;
		this.displayName = displayName;
		this.mimeType = mimeType;
		this.data = data;
		this.resolution = resolution;
		this.size = size;
		this.duration = duration;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	// the row's second line
	public String getSubtitle() {
		return artist;
	}

	/** The file's display name. */
	public String getName() {
		return displayName;
	}

	/** The file path. */
	public String getPath() {
		return data;
	}

	/** In milliseconds. */
	public long getDuration() {
		return duration;
	}
}
