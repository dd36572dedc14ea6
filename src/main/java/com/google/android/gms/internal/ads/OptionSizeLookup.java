/*
 * Looks up the download size of one option and hands it back to the UI thread. The blocking size
 * fetch of the option's quality url happens in run, on whatever thread runs this object. The
 * result is posted back to the UI thread together with this object, whose public fields
 * DispatchRunnable then reads.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;

import java.util.ArrayList;

import ads.DownloadQuality;
import app.helpers.DispatchRunnable;
import network.NetworkUtils;

/**
 * One size lookup of the download dialog (not part of play-services-ads): fetches the size of
 * one option off the UI thread and hands it to DispatchRunnable kind 7 (the adapter, this entry's
 * tracker, all trackers, the audio flag, the option, the activity).
 */
public final class OptionSizeLookup implements Runnable {
    public final Object adapter, tracker, trackers, option, activity;
    public final boolean audio;

    public OptionSizeLookup(DownloadQuality option, Activity activity, Object adapter, Object tracker, boolean audio, ArrayList queue) {
        this.option = option;
        this.activity = activity;
        this.adapter = adapter;
        this.tracker = tracker;
        this.audio = audio;
        // The queue argument is stored as trackers, so the receiver sees every tracker of the
        // dialog and not only this option's.
        this.trackers = queue;
    }

    @Override
    public void run() {
        model.SizeResult result = NetworkUtils.fetchFileSize(((DownloadQuality) option).quality.url);
        ((Activity) activity).runOnUiThread(new DispatchRunnable(result, this, 7));
    }
}
