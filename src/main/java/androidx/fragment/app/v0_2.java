package androidx.fragment.app;

/**
 * The page's download(...) call of the web bridge (not part of the Fragment library), run on the UI
 * thread: opens the download dialog with the seven values the page gave, in their order.
 */
public final class v0_2 implements Runnable {
    public final ads.WebAdsBridge bridge;
    public final String a, b, c, d, e, f, g;

    public v0_2(ads.WebAdsBridge bridge, String a, String b, String c, String d, String e, String f, String g) {
        this.bridge = bridge;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    @Override
    public void run() {
        if (app.helpers.ActivityGuard.isActivityGone(bridge.activity)) return;
        ads.DownloadFragment.launchPlayer(bridge.activity, a, b, c, d, e, f, g);
    }
}
