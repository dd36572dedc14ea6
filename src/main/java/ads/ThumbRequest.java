/*
 * Holds one queued thumbnail job: its source URL, capture time, target (-1 for the download
 * screen) and output path.
 */
package ads;

public final class ThumbRequest {

    public final String url;
    public final String thumbAt;
    public final int target;
    public final String path;

    public ThumbRequest(int target, String url, String thumbAt, String path) {
        this.url = url;
        this.thumbAt = thumbAt;
        this.target = target;
        this.path = path;
    }
}
