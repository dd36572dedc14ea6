package observer;

import android.view.ViewTreeObserver;

import ads.ScrollChangedListener;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

/**
 * Scroll watcher of the browser: while first holds a saved scroll position {x, y}, a jump of the
 * page to the top restores it (ScrollChangedListener mode 1); this runnable (third) then forgets it.
 */
public final class HttpResult implements Runnable {
    /** The saved position (int[]{x, y}), or null. */
    public Object first;
    public final Object second;
    public final Object third;
    public final Object activity;
    public final Object scrollListener;

    public HttpResult(WvqwertActivityQw activity) {
        this.activity = activity;
        this.second = activity;
        this.third = this;
        this.scrollListener = new ScrollChangedListener(1, this);
        activity.mainWebView.getViewTreeObserver().addOnScrollChangedListener((ViewTreeObserver.OnScrollChangedListener) scrollListener);
    }

    @Override
    public final void run() {
        first = null;
    }
}
