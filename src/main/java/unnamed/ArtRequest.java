package unnamed;

public class ArtRequest {
    public long albumId;
    public long artistId;

    /**
     * The second argument goes into artistId, which AlbumArtHandler reads as the song id.
     */
    public ArtRequest(long album, long song) {
        albumId = album;
        artistId = song;
    }
}
