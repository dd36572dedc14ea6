package ads;

public final class ThumbRequest {

    public final String url;
    public final String thumbAt;
    public final int target;
    public final String path;
    /** DispatchRunnable kind 11's names for url, thumbAt and path. */
    public final String inputPath, startTime, outputPath;

    public ThumbRequest(int target, String url, String thumbAt, String path) {
        this.url = url;
        this.thumbAt = thumbAt;
        this.target = target;
        this.path = path;
        this.inputPath = url;
        this.startTime = thumbAt;
        this.outputPath = path;
    }
}
