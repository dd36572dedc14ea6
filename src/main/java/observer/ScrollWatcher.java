/*
 * Construction takes the browser activity and wires everything up at once. It creates the forget
 * task and a mode-1 scroll listener, both pointing back at this watcher. It then registers the
 * listener on the main web view's tree observer, so scroll changes reach it from then on.
 */
package observer;

import android.view.ViewTreeObserver;

import ads.ScrollChangedListener;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

/**
 * Scroll watcher of the browser: while savedPosition holds a saved scroll position {x, y}, a jump of
 * the page to the top restores it (ScrollChangedListener mode 1); forgetTask (ActionRunnable 11) then forgets it.
 */
public final class ScrollWatcher {
    /** The saved position (int[]{x, y}), or null. */
    public Object savedPosition;
    public final Object host;
    public final Object forgetTask;
    public final Object activity;
    public final Object scrollListener;

    public ScrollWatcher(WvqwertActivityQw activity) {
        this.activity = activity;
        this.host = activity;
        this.forgetTask = new app.download.ActionRunnable(11, this);
        this.scrollListener = new ScrollChangedListener(1, this);
        activity.mainWebView.getViewTreeObserver().addOnScrollChangedListener((ViewTreeObserver.OnScrollChangedListener) scrollListener);
    }
}
