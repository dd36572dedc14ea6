package ads;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import adapters.InterstitialAdapter;
import app.helpers.ActivityGuard;
import callbacks.AdCallback;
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
        state.loading = false;
        state.loaded = false;
        if (MainActivity.mainLoaded) {
            ActivityGuard.showAlert(activity, "DEBUG[Fb - inter]", error.getErrorCode() + " - " + error.getErrorMessage());
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        state.loading = false;
        state.loaded = true;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        ActivityGuard.stringPref(activity, "_sp_fullscreen_interval", String.valueOf(System.currentTimeMillis()));
        AdCallback callback = state.callback;
        if (callback != null) {
            ((InterstitialAdapter) callback).onDisplayed();
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        ActivityGuard.stringPref(activity, "_sp_fullscreen_interval", String.valueOf(System.currentTimeMillis()));
        manager.preloadInterstitial(activity);
        AdCallback callback = state.callback;
        if (callback != null) {
            if (!((InterstitialAdapter) callback).isFinished()) {
                ((InterstitialAdapter) state.callback).finish();
            }
            state.callback = null;
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
