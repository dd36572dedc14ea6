/*
 * Handles AdMob banner load results for one holder. A failed load logs the error and asks
 * AdManager for the backup provider. When the main activity has loaded, it also shows a debug
 * alert tagged with the banner size type. A successful load does nothing.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import ads.AdHolder;
import app.helpers.ActivityGuard;
import brivelin.app.lee.MainActivity;

public final class AdFailListener extends AdListener {
  public final AdManager adManager;
  public final Activity activity;
  public final AdHolder holder;
  public final String tag;

  public AdFailListener(
      AdManager adManager, Activity activity, AdHolder holder, String tag) {
    this.adManager = adManager;
    this.activity = activity;
    this.holder = holder;
    this.tag = tag;
  }

  @Override
  public final void onAdFailedToLoad(LoadAdError error) {
    Log.d("===============ADMOB==>", error.getMessage());
    // The failed provider is passed as "admob" so loadBackupAd will not retry AdMob when it is
    // also the configured backup.
    adManager.loadBackupAd(activity, holder, "admob");
    // The alert only appears after MainActivity.mainLoaded is set; before that, failures are only
    // logged.
    if (MainActivity.mainLoaded) {
      ActivityGuard.showAlert(
          activity,
          "DEBUG[Admob - " + tag + "]",
          error.getCode() + " - " + error.getMessage());
    }
  }

  @Override
  public final void onAdLoaded() {}
}
