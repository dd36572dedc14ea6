package observer;

import android.view.ViewTreeObserver;

import ads.ScrollChangedListener;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

/**
 * Scroll watcher of the browser: while first holds a saved scroll position {x, y}, a jump of the
 * page to the top restores it (ScrollChangedListener mode 1); third (ActionRunnable 11) then forgets it.
 */
public final class HttpResult {
    /** The saved position (int[]{x, y}), or null. */
    public Object first;
    public final Object second;
    public final Object third;
    public final Object activity;
    public final Object scrollListener;

    public HttpResult(WvqwertActivityQw activity) {
        this.activity = activity;
        this.second = activity;
        this.third = new app.download.ActionRunnable(11, this);
        this.scrollListener = new ScrollChangedListener(1, this);
        activity.mainWebView.getViewTreeObserver().addOnScrollChangedListener((ViewTreeObserver.OnScrollChangedListener) scrollListener);
    }
}
