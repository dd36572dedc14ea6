/*
 * Reacts to a full-screen ad's lifecycle. It records the current time under
 * _sp_fullscreen_interval when the ad shows and again when the ad closes. It pauses the video in
 * NewExoAct while the ad is up and resumes it afterwards, and it asks AdManager to load the next
 * interstitial once the current one is dismissed.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.helpers.ActivityGuard;
import brivelin.app.lee.NewExoAct;

public final class FullScreenCallback extends FullScreenContentCallback {

    public final AdManager host;
    public final Activity activity;

    public FullScreenCallback(AdManager manager, Activity activity) {
        this.host = manager;
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        String time = String.valueOf(System.currentTimeMillis());

        ActivityGuard.stringPref(this.activity, "_sp_fullscreen_interval", time);

        if (this.activity instanceof NewExoAct) {
            final NewExoAct exoAct = (NewExoAct) this.activity;

            exoAct.player.pause();

            exoAct.seekingFlag = true;
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        String time = String.valueOf(System.currentTimeMillis());
        ActivityGuard.stringPref(this.activity, "_sp_fullscreen_interval", time);

        this.host.preloadInterstitial(this.activity);

        if (this.activity instanceof NewExoAct) {
            final NewExoAct exoAct = (NewExoAct) this.activity;

            // The isPlaying check avoids calling play on a player that is already running.
            if (!exoAct.player.isPlaying()) {
                exoAct.player.play();
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Show failures are only logged; no reload is started here.
        Log.d("===============ADMOB==>", adError.getMessage());
    }
}
