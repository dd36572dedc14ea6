package l;

import android.app.Activity;

import app.helpers.DispatchRunnable;
import network.NetworkUtils;

/**
 * One size lookup of the quality sheet's Retry (not a library class): fetches the size of one url
 * off the UI thread and hands it to DispatchRunnable kind 8 (third the activity, fourth the
 * adapter, fifth the tracker).
 */
public final class g_2 extends holders.TaskHolder implements Runnable {
    public final String first;

    public g_2(String url, Activity activity, Object adapter, Object tracker) {
        super(activity, adapter, tracker);
        this.first = url;
    }

    @Override
    public void run() {
        model.SizeResult result = NetworkUtils.fetchFileSize(first);
        ((Activity) third).runOnUiThread(new DispatchRunnable(result, this, 8));
    }
}
