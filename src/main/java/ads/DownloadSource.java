/*
 * Holds one quality choice of a video: url, name and quality are fixed at construction, while
 * label, size and extraUrl are filled in afterwards and are null until then.
 */
package ads;

/** One downloadable quality of a video, as the page's JSON gives it. */
public final class DownloadSource {
    public final String url;
    public final String name;
    public final String quality;
    public String label;
    public String size;
    public String extraUrl;

    public DownloadSource(String url, String name, String quality) {
        this.url = url;
        this.name = name;
        this.quality = quality;
    }
}
