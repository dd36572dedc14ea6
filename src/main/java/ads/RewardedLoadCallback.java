/*
 * Receives the result of a rewarded ad load into AdMobConfig: a success stores the ad, and either
 * outcome clears rewardedLoading.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.helpers.ActivityGuard;
import brivelin.app.lee.MainActivity;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {

    public final AdMobConfig ads;
    public final Context context;

    public RewardedLoadCallback(AdMobConfig ads, Context context) {
        this.ads = ads;
        this.context = context;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        this.ads.rewardedLoading = false;
        this.ads.rewardedAd = rewardedAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        this.ads.rewardedLoading = false;

        // Failures show a debug alert with the code and message only once MainActivity.mainLoaded
        // is set; the superclass call follows either way.
        if (MainActivity.mainLoaded) {
            String detail = loadAdError.getCode() + " - " + loadAdError.getMessage();
            ActivityGuard.showAlert(context, "DEBUG[Admob - reward]", detail);
        }

        super.onAdFailedToLoad(loadAdError);
    }
}
