package com.google.android.gms.internal.ads;

import android.app.Activity;

import java.util.ArrayList;

import ads.DownloadQuality;
import app.helpers.DispatchRunnable;
import network.NetworkUtils;

/**
 * One size lookup of the download dialog (not part of play-services-ads): fetches the size of
 * one option off the UI thread and hands it to DispatchRunnable kind 7 (q adapter, r this entry's
 * tracker, s all trackers, t audio flag, u the option, v the activity).
 */
public final class ek1 implements Runnable {
    public final Object q, r, s, u, v;
    public final boolean t;

    public ek1(DownloadQuality option, Activity activity, Object adapter, Object tracker, boolean audio, ArrayList queue) {
        this.u = option;
        this.v = activity;
        this.q = adapter;
        this.r = tracker;
        this.t = audio;
        this.s = queue;
    }

    @Override
    public void run() {
        model.SizeResult result = NetworkUtils.fetchFileSize(((DownloadQuality) u).quality.url);
        ((Activity) v).runOnUiThread(new DispatchRunnable(result, this, 7));
    }
}
