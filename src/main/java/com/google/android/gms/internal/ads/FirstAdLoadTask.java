/*
 * Loads the first ads of the home screen. run fires on the timer's background thread, so it hops
 * to the UI thread before touching the ad manager. There it loads a banner into the holder when
 * one was given and always preloads the interstitial.
 */
package com.google.android.gms.internal.ads;

import java.util.TimerTask;

import ads.AdHolder;
import ads.AdManager;
import brivelin.app.lee.MainActivity;

/** Scheduled 1 s after the ad manager is made (not part of play-services-ads): loads the home banner and the interstitial. */
public final class FirstAdLoadTask extends TimerTask {
    public final MainActivity activity;
    public final AdHolder holder;
    public final AdManager manager;

    public FirstAdLoadTask(MainActivity activity, AdHolder holder, AdManager manager) {
        this.activity = activity;
        this.holder = holder;
        this.manager = manager;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            // The timer can fire after the screen has closed, so nothing is loaded for a gone
            // activity.
            if (app.helpers.ActivityGuard.isActivityGone(activity))
                return;
            if (holder != null)
                manager.loadNextBanner(activity, holder);
            manager.preloadInterstitial(activity);
        });
    }
}
