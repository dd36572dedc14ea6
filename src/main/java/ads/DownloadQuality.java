/*
 * Per-row state for one download option: its source, whether it is the HD or audio option, and its
 * loading and retry flags.
 */
package ads;

public final class DownloadQuality {
    public final DownloadSource quality;
    public boolean isHd;
    public boolean isAudio;
    public boolean loading;
    public boolean needsRetry;

    public DownloadQuality(DownloadSource quality, boolean initialLoad) {
        this.quality = quality;
        this.loading = initialLoad;
    }
}
