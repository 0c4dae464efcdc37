/*
 * Pairs the path used as the icon cache key with the media id used for thumbnail lookup.
 */
package unnamed;

class LoadRequest {

    public String path;
    public long mediaId;

    public LoadRequest(String path, long mediaId) {
        this.path = path;
        this.mediaId = mediaId;
    }
}
