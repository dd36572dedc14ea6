/*
 * Feeds page load progress to the activity's progress bar, and shows a page's fullscreen view by
 * adding it over the window's decor view with the system bars hidden. The view, its callback and
 * the earlier system UI flags are kept in fields, so hiding can undo exactly what showing did.
 * Around fullscreen it works with the activity's scroll watcher: the page's scroll position is
 * saved on entering, and the watcher's forget task is posted after leaving.
 */
package app.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import brivelin.app.lee.wvqwert.WvqwertActivityQw;

/** Page progress, and a page's fullscreen video shown over the whole window. */
public final class FullscreenChromeClient extends WebChromeClient {
    public final WvqwertActivityQw activity;
    public View customView;
    public CustomViewCallback customViewCallback;
    public int savedUiFlags;

    public FullscreenChromeClient(WvqwertActivityQw activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // The bar hides at 100 and shows again for any lower value, e.g. when the next page starts
        // loading.
        activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second show request while a view is up only closes the current one; the new view is
        // not added.
        if (customView != null) {
            onHideCustomView();
            return;
        }
        // The scroll watcher puts the page back here if it jumps to the top on leaving fullscreen.
        if (activity.scrollWatcher != null)
            activity.scrollWatcher.savedPosition = new int[]{activity.mainWebView.getScrollX(), activity.mainWebView.getScrollY()};
        customView = view;
        customViewCallback = callback;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Read before the flags below are set, so onHideCustomView can restore them.
        savedUiFlags = decor.getSystemUiVisibility();
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onHideCustomView() {
        if (customView == null)
            return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.removeView(customView);
        decor.setSystemUiVisibility(savedUiFlags);
        customView = null;
        // Tells the page its fullscreen view is gone; the callback is then cleared, so it is
        // called at most once per show.
        if (customViewCallback != null)
            customViewCallback.onCustomViewHidden();
        customViewCallback = null;
        if (activity.scrollWatcher != null)
            activity.mainWebView.postDelayed((Runnable) activity.scrollWatcher.forgetTask, WvqwertActivityQw.pollInterval);
    }
}
