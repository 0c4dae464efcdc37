package unnamed;

/**
 * One audio track of a folder, read from a MediaStore.Audio.Media row.
 */
public class Song {

	private final long id;
	private final String title;
	private final String artist;
	private final long duration; // milliseconds

	public Song(long id, String title, String artist, long duration) {
		this.id = id;
		this.title = title;
		this.artist = artist;
		this.duration = duration;
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getArtist() {
		return artist;
	}

	public long getDuration() {
		return duration;
	}
}
