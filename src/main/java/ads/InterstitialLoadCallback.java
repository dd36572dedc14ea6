/*
 * Receives the result of an interstitial load into AdMobConfig: a success stores the ad, and both
 * outcomes clear interstitialLoading.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.helpers.ActivityGuard;
import brivelin.app.lee.MainActivity;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final AdMobConfig ads;
    public final Context context;

    public InterstitialLoadCallback(AdMobConfig ads, Context context) {
        this.ads = ads;
        this.context = context;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // The stored ad replaces any earlier one held in AdMobConfig.
        this.ads.interstitialAd = interstitialAd;
        this.ads.interstitialLoading = false;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        this.ads.interstitialLoading = false;

        // The failure code and message are shown as a debug alert only once
        // MainActivity.mainLoaded is set.
        if (MainActivity.mainLoaded) {
            String detail = adError.getCode() + " - " + adError.getMessage();
            ActivityGuard.showAlert(context, "DEBUG[Admob - inter]", detail);
        }

        super.onAdFailedToLoad(adError);
    }
}
