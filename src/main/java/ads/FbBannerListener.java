/*
 * Facebook Audience Network listener for banner and rect placements. A load error is logged and
 * triggers AdManager's backup ad for the same holder. While MainActivity.mainLoaded is set, the
 * error also appears as a debug alert. The other callbacks do nothing.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import app.helpers.ActivityGuard;
import brivelin.app.lee.MainActivity;

// Listener for Facebook ad views.
public final class FbBannerListener implements AdListener {

    public final AdManager manager;
    public final Activity activity;
    public final AdHolder holder;
    /**
     * Used only in the debug alert title to name the placement that failed.
     */
    public final String label;

    public FbBannerListener(AdManager manager, Activity activity, AdHolder holder, String label) {
        this.manager = manager;
        this.activity = activity;
        this.holder = holder;
        this.label = label;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.d("===============FB====>", error.getErrorMessage());
        // The backup request receives the same activity and holder, so the fallback ad fills the
        // container that failed.
        manager.loadBackupAd(activity, holder, "fb");
        if (MainActivity.mainLoaded) {
            ActivityGuard.showAlert(activity, "DEBUG[Fb - " + label + "]", error.getErrorCode() + " - " + error.getErrorMessage());
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
