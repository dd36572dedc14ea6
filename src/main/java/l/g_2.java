package l;

import android.app.Activity;

import app.helpers.DispatchRunnable;
import network.NetworkUtils;

/**
 * One size lookup of the quality sheet's Retry (not a library class): fetches the size of one url
 * off the UI thread and hands it to DispatchRunnable kind 8 (third the activity, fourth the
 * adapter, fifth the tracker).
 */
public final class g_2 implements Runnable {
    public final String first;
    public final Object third, fourth, fifth;

    public g_2(String url, Activity activity, Object adapter, Object tracker) {
        this.first = url;
        this.third = activity;
        this.fourth = adapter;
        this.fifth = tracker;
    }

    @Override
    public void run() {
        model.SizeResult result = NetworkUtils.fetchFileSize(first);
        ((Activity) third).runOnUiThread(new DispatchRunnable(result, this, 8));
    }
}
