/*
 * Runs one job picked by kind, with owner carrying the object that job works on. Each case casts
 * owner to its own type, so pairing a kind with the wrong owner throws ClassCastException. Kinds
 * 24 and 25 both load into the activity's tempWebView, 27 restarts the player, and 28 shows file
 * info; unknown kinds do nothing.
 */
package androidx.activity;

import brivelin.app.lee.MainActivity;

/**
 * Multi-kind runnable of the app (not part of androidx): {@code kind} selects the work and
 * {@code owner} is the object it works on.
 */
public final class AppRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public AppRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 26:
                // MainActivity start, off the UI thread once permissions are granted: make sure the
                // save folder exists (getSaveLocation creates and stores it).
                MainActivity.getSaveLocation((MainActivity) owner);
                return;
            case 24: {
                // load_on_temp(script): the stopped helper WebView loads what the page handed over.
                ads.JsActionRunnable task = (ads.JsActionRunnable) owner;
                // WebView calls must run on the thread that created the view, so kinds 24 and 25
                // have to be posted to that thread.
                task.host.activity.tempWebView.loadUrl(task.data);
                return;
            }
            case 25: {
                // load_on_temp(url, mode): the stopped helper WebView loads the url.
                app.results.MultiTaskRunnable task = (app.results.MultiTaskRunnable) owner;
                ((ads.WebAdsBridge) task.owner).activity.tempWebView.loadUrl((String) task.payload);
                return;
            }
            case 27: {
                // Retry after a playback error: prepare the item again and play.
                ads.PlayerEventListener listener = (ads.PlayerEventListener) owner;
                // prepare comes before play because a player left in an error state has to be
                // prepared again before it can play.
                listener.activity.player.prepare();
                listener.activity.player.play();
                return;
            }
            case 28: {
                // File info worked out off the UI thread: hide the spinner and show it.
                ads.FileInfoTask task = (ads.FileInfoTask) owner;
                task.activity.progressBar.setVisibility(android.view.View.GONE);
                app.concurrent.AppUtils.showInfoDialog(task.activity, task.info);
                return;
            }
            default:
                return;
        }
    }
}
