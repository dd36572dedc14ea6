/*
 * Runs deferred work on the WebView activity according to a mode chosen at construction: mode 0
 * makes the games tab visible, and any other mode marks the activity as restoring.
 */
package app.webview;

import app.helpers.ActivityGuard;
import app.helpers.DispatchRunnable;

import brivelin.app.lee.R;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

public final class WvqwertDeferredTask implements Runnable {

    public final WvqwertActivityQw activity;
    public final int mode;

    public WvqwertDeferredTask(WvqwertActivityQw activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {

            case 0:
                activity.bottomNav.getMenu().findItem(R.id.games_tab).setVisible(true);
                break;

            default:
                // The restoring flag is set even when the activity is gone; only the WebView work
                // is skipped then.
                activity.isRestoring = true;
                if (!ActivityGuard.isActivityGone(activity)) {
                    activity.tempWebView.stopLoading();
                    activity.tempWebView.post(new DispatchRunnable(this, activity, 22, 0));
                }
                break;

        }
    }

}
