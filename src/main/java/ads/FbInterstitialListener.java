/*
 * Keeps InterstitialHolder's flags in line with the Facebook interstitial's load result. It stamps
 * the current time into the "_sp_fullscreen_interval" preference when the ad shows and again when
 * it closes. It also pauses and then resumes any player parked in the holder. Dismissal
 * immediately preloads the next interstitial.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import app.helpers.ActivityGuard;
import brivelin.app.lee.MainActivity;

// Listener for the FB interstitial ad.
public final class FbInterstitialListener implements InterstitialAdListener {

    public final InterstitialHolder state;
    public final AdManager manager;
    public final Activity activity;

    public FbInterstitialListener(InterstitialHolder state, AdManager manager, Activity activity) {
        this.state = state;
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.d("===============FB====>", error.getErrorMessage());
        // Both flags are cleared on error, so the holder reads as neither loading nor ready.
        state.interstitialLoading = false;
        state.interstitialLoaded = false;
        if (MainActivity.mainLoaded) {
            ActivityGuard.showAlert(activity, "DEBUG[Fb - inter]", error.getErrorCode() + " - " + error.getErrorMessage());
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        state.interstitialLoading = false;
        state.interstitialLoaded = true;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // The time is stored as a millisecond string, written both here and on dismiss, so the
        // later stamp wins.
        ActivityGuard.stringPref(activity, "_sp_fullscreen_interval", String.valueOf(System.currentTimeMillis()));
        androidx.media3.common.Player player = state.player;
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        ActivityGuard.stringPref(activity, "_sp_fullscreen_interval", String.valueOf(System.currentTimeMillis()));
        // The next interstitial is requested as soon as this one closes.
        manager.preloadInterstitial(activity);
        androidx.media3.common.Player player = state.player;
        if (player != null) {
            // The player is resumed only if it is not already playing, and is then dropped from
            // the holder so a later interstitial cannot restart a stale player.
            if (!player.isPlaying()) {
                state.player.play();
            }
            state.player = null;
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
