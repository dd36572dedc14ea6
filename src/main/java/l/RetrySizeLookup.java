/*
 * run blocks on the size request for url, so it belongs on a worker thread. It then posts a
 * DispatchRunnable carrying the result and this object to the UI thread, where the inherited
 * fields are read.
 */
package l;

import android.app.Activity;

import app.helpers.DispatchRunnable;
import network.NetworkUtils;

/**
 * One size lookup of the quality sheet's Retry (not a library class): fetches the size of one url
 * off the UI thread and hands it to DispatchRunnable kind 8 (with the activity, the adapter and
 * the tracker).
 */
public final class RetrySizeLookup extends holders.TaskHolder implements Runnable {
    public final String url;

    public RetrySizeLookup(String url, Activity activity, Object adapter, Object tracker) {
        super(activity, adapter, tracker);
        this.url = url;
    }

    @Override
    public void run() {
        model.SizeResult result = NetworkUtils.fetchFileSize(url);
        ((Activity) activity).runOnUiThread(new DispatchRunnable(result, this, 8));
    }
}
