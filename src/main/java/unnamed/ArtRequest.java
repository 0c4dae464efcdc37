package unnamed;

public class ArtRequest {
    public long albumId;
    public long songId;

    /**
     * The second argument is the song id, which AlbumArtHandler reads.
     */
    public ArtRequest(long album, long song) {
        albumId = album;
        songId = song;
    }
}
