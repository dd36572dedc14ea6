package ads;

/** One downloadable quality of a video, as the page's JSON gives it. */
public final class DownloadSource {
    public final String url;
    public final String name;
    public final String quality;
    public String label;
    public String size;
    public String extraUrl;
    /** The first commit's other names (DownloadClickListener, ItemClickListener) for name, quality and url. */
    public final String title, firstPart, primaryUrl;

    public DownloadSource(String url, String name, String quality) {
        this.url = url;
        this.name = name;
        this.quality = quality;
        this.title = name;
        this.firstPart = quality;
        this.primaryUrl = url;
    }
}
