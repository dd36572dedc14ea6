/*
 * Packs the web bridge and the seven strings a page passed to download into a Runnable, so the
 * call can be posted to the UI thread and replayed there unchanged; run forwards them to
 * DownloadFragment.launchPlayer in constructor order.
 */
package androidx.fragment.app;

/**
 * The page's download(...) call of the web bridge (not part of the Fragment library), run on the UI
 * thread: opens the download dialog with the seven values the page gave, in their order.
 */
public final class PageDownloadRunnable implements Runnable {
    public final ads.WebAdsBridge bridge;
    public final String from, title, thumb, extra, qualities, others, tags;

    public PageDownloadRunnable(ads.WebAdsBridge bridge, String from, String title, String thumb, String extra, String qualities, String others, String tags) {
        this.bridge = bridge;
        this.from = from;
        this.title = title;
        this.thumb = thumb;
        this.extra = extra;
        this.qualities = qualities;
        this.others = others;
        this.tags = tags;
    }

    @Override
    public void run() {
        // The runnable runs some time after the page call, so the activity may have closed
        // meanwhile; a null, finishing or destroyed activity turns the request into a no-op.
        if (app.helpers.ActivityGuard.isActivityGone(bridge.activity)) return;
        ads.DownloadFragment.launchPlayer(bridge.activity, from, title, thumb, extra, qualities, others, tags);
    }
}
