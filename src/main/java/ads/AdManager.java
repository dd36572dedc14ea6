/*
 * Reads ad settings from a JSON config and then drives banner and interstitial ads through AdMob
 * and the Facebook audience SDK. Banners go loadNextBanner → loadAdProvider, which builds a view
 * into the holder's container; a failure comes back through the listeners to loadBackupAd, which
 * tries the backup provider. Interstitials go showFullscreen → showInterstitial, and fall back to
 * preloadInterstitial when none is ready. The rotation indexes, the sure-shot id and the provider
 * configs are shared mutable state. The loading flags are cleared by delayed tasks on the shared
 * timer.
 */
package ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.AdHolder;
import app.helpers.ActivityGuard;
import brivelin.app.lee.MainActivity;
import brivelin.app.lee.NewExoAct;
import brivelin.app.lee.R;
import logging.AppLog;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdManager {
  /**
   * A static slot for a shared instance; the constructor does not assign it.
   */
  public static AdManager instance;
  // One daemon thread runs the ads' delayed one-shot tasks, rather than a new Timer each time.
  public static final Timer timer = new Timer(true);

  /**
   * Null when the config has no "admob" object; every AdMob path checks for null and does nothing
   * in that case.
   */
  public AdMobConfig admobConfig;
  /**
   * Null when the config has no "fb" object; the Facebook paths skip in that case.
   */
  public InterstitialHolder fbConfig;
  /**
   * Set only when "pops_up_removal" is present; it can replace a banner and suppress fullscreen
   * ads while its reward time lasts.
   */
  public RewardAdConfig popsUpRemoval;
  // Banner backup chain
  public String bannerBackup = "admob";
  // Interstitial backup chain
  public String interBackup = "admob";
  // From "adsize_on_rv"
  public String adSizeOnRv = "banner";

  /**
   * Counts interstitials that were actually shown; it is incremented only after showInterstitial
   * returns true.
   */
  public int fullscreenCount = 0;
  // Rotating ad support
  public int rotatingInterIndex = 0;
  /**
   * Points at the next entry of rotatingBannerIds; it wraps back to 0 when it reaches the array
   * length.
   */
  public int rotatingBannerIndex = 0;
  public String[] rotatingBannerIds = {"admob"};
  public String[] rotatingInterIds = {"admob"};

  /**
   * Empty or missing "fullscreen_sureshot" becomes null here, so only a non-empty id triggers the
   * one-time path in showFullscreen.
   */
  public String sureshotId = null; // one-shot override
  public long fullscreenIntervalMs = 300000L; // ms between auto-showing interstitial (default 5 min)

  /**
   * The backup chain defaults to "admob" unless the config overrides it; banner backup is read
   * from the "banner_up" key.
   */
  public AdManager(MainActivity activity, JSONObject config) {
    bannerBackup = config.optString("banner_up", "admob");
    interBackup = config.optString("inter_backup", "admob");
    adSizeOnRv = config.optString("adsize_on_rv", "banner");

    JSONArray rawRotBanner = config.optJSONArray("rotating_banner");
    JSONArray rawRotInter = config.optJSONArray("rotating_inter");
    // Only arrays that are present replace the single-entry {"admob"} defaults, so a missing key
    // still leaves one provider to rotate through.
    if (rawRotBanner != null) rotatingBannerIds = toStringArray(rawRotBanner);
    if (rawRotInter != null) rotatingInterIds = toStringArray(rawRotInter);

    String rawSureShot = config.optString("fullscreen_sureshot");
    sureshotId = rawSureShot.isEmpty() ? null : rawSureShot;
    // An absent or non-numeric "fullscreen_interval" keeps the 5-minute default.
    fullscreenIntervalMs = config.optLong("fullscreen_interval", fullscreenIntervalMs);

    JSONObject admobObj = config.optJSONObject("admob");
    if (admobObj != null) {
      String bannerId = admobObj.optString("banner_id");
      String rectId = admobObj.optString("rect_banner_id");
      String interId = admobObj.optString("inter_id");
      // A config object is created even when "banner_id" is missing; the banner unit id is then
      // the empty string that optString returns.
      admobConfig = new AdMobConfig(activity);
      admobConfig.bannerUnitId = bannerId;
      // "rect_banner_id" lands in rectBannerUnitId, which loadAdProvider uses as the unit for
      // "rect" banners.
      if (!rectId.isEmpty()) admobConfig.rectBannerUnitId = rectId;
      // "inter_id" lands in interstitialUnitId, which preloadInterstitial loads as the AdMob
      // interstitial.
      if (!interId.isEmpty()) admobConfig.interstitialUnitId = interId;
    }

    JSONObject fbObj = config.optJSONObject("fb");
    if (fbObj != null) {
      String bannerId = fbObj.optString("banner_id");
      String rectId = fbObj.optString("rect_banner_id");
      String interId = fbObj.optString("inter_id");
      // Empty rect or inter ids leave the holder's own defaults in place, the same rule as the
      // AdMob block.
      fbConfig = new InterstitialHolder(activity);
      fbConfig.bannerIdNormal = bannerId;
      if (!rectId.isEmpty()) fbConfig.bannerIdMrec = rectId;
      if (!interId.isEmpty()) fbConfig.interstitialPlacementId = interId;
    }

    JSONObject codeObj = config.optJSONObject("pops_up_removal");
    if (codeObj != null) {
      popsUpRemoval = new RewardAdConfig(codeObj);
    }
  }

  /**
   * Each element goes through optString, so non-string entries are converted to their text form
   * rather than rejected.
   */
  public static String[] toStringArray(JSONArray arr) {
    ArrayList<String> list = new ArrayList<>();
    for (int i = 0; i < arr.length(); i++) list.add(arr.optString(i));
    return list.toArray(new String[0]);
  }

  // ── BANNER LOADING ───────────────────────────────────────────────────────────

  /** Destroys the current ad of a banner holder. */
  public static void destroyAd(AdHolder holder) {
    if (holder.adView instanceof AdView) ((AdView) holder.adView).destroy();
    else if (holder.adView instanceof com.facebook.ads.AdView) ((com.facebook.ads.AdView) holder.adView).destroy();
  }

  /** Pauses the current AdMob ad. */
  public static void pauseAd(AdHolder holder) {
    if (holder.adView instanceof AdView) ((AdView) holder.adView).pause();
  }

  /** Resumes the current AdMob ad. */
  public static void resumeAd(AdHolder holder) {
    if (holder.adView instanceof AdView) ((AdView) holder.adView).resume();
  }

  /**
   * Example: with ids {"admob","fb"}, the first call loads admob (index becomes 1), the second
   * loads fb (index 2), and the third wraps to admob. A due reward prompt replaces the banner and
   * does not advance the index.
   */
  public final void loadNextBanner(Activity ctx, AdHolder holder) {
    if (popsUpRemoval != null && popsUpRemoval.showIfDue(ctx, holder, this)) return;
    if (rotatingBannerIndex >= rotatingBannerIds.length) rotatingBannerIndex = 0;
    loadAdProvider(ctx, holder, rotatingBannerIds[rotatingBannerIndex++]);
  }

  /**
   * The old view is destroyed and cleared before anything else, so the holder never keeps a failed
   * ad. Returning when the backup equals the failed provider stops a provider from retrying itself
   * in a loop.
   */
  public final void loadBackupAd(Activity ctx, AdHolder holder, String failedProvider) {
    if (holder.adView instanceof com.facebook.ads.AdView) ((com.facebook.ads.AdView) holder.adView).destroy();
    else if (holder.adView instanceof AdView) ((AdView) holder.adView).destroy();

    holder.adView = null;

    if (popsUpRemoval != null && popsUpRemoval.showIfDue(ctx, holder, this)) {
      AppLog.log("====no backup==rem==", "===yes");
      return;
    }

    if (bannerBackup == null) return;
    if (bannerBackup.equals(failedProvider)) return;
    loadAdProvider(ctx, holder, bannerBackup);
  }

  /**
   * Unknown provider names fall through both branches and load nothing; the holder's container
   * must contain a view with id ads_container.
   */
  public final void loadAdProvider(Activity ctx, AdHolder holder, String provider) {
    if (provider.equals("admob")) {
      if (admobConfig == null) return;
      // For AdMob a plain "banner" size is changed to "adaptive" on the holder, so later loads for
      // this holder also use the adaptive size.
      if (holder.sizeType.equals("banner")) {
        holder.sizeType = "adaptive";
      }
      // The view is stored and tagged before the activity check, so an activity that has gone away
      // still leaves a new, unattached view in the holder.
      holder.adView = new AdView(ctx);
      ((View) holder.adView).setTag(holder.sizeType);
      if (ActivityGuard.isActivityGone(ctx)) {
        return;
      }
      final View container = holder.container;
      AdView adView = (AdView) holder.adView;
      container.setVisibility(View.VISIBLE);
      ViewGroup adContainer = container.findViewById(R.id.ads_container);
      adContainer.removeAllViews();
      String unitId;
      // The minimum container size reserves the ad's footprint (300x250 dp for rect) before the ad
      // arrives, so the layout does not jump when it loads.
      if (adView.getTag().equals("rect")) {
        adContainer.setMinimumHeight(ActivityGuard.dpToPx(250));
        adContainer.setMinimumWidth(ActivityGuard.dpToPx(300));
        unitId = admobConfig.rectBannerUnitId;
      } else if (adView.getTag().equals("banner")) {
        adContainer.setMinimumHeight(ActivityGuard.dpToPx(50));
        adContainer.setMinimumWidth(ActivityGuard.dpToPx(320));
        unitId = admobConfig.bannerUnitId;
      } else {
        unitId = admobConfig.bannerUnitId;
      }
      adView.setAdUnitId(unitId);
      // The tag passed here is the size type, which the fail listener shows in its debug alert.
      adView.setAdListener(new AdFailListener(this, ctx, holder, (String) adView.getTag()));
      adContainer.addView(adView);
      AdRequest adRequest = new AdRequest.Builder().build();
      AdSize size = AdSize.BANNER;
      if (adView.getTag().equals("rect")) {
        size = AdSize.MEDIUM_RECTANGLE;
      } else if (adView.getTag().equals("adaptive")) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int adWidthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        // Adaptive width is in dp: for example, 1080 px at density 2.75 gives 392 dp, which the
        // SDK turns into an anchored banner of that width.
        int adWidth = (int) (adWidthPixels / density);
        size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, adWidth);
      }
      adView.setAdSize(size);
      adView.loadAd(adRequest);
    } else if (provider.equals("fb")) {
      if (fbConfig == null) return;
      // Only "rect" gets the 250-high rectangle and the mrec placement; every other size type uses
      // the 50-high banner and the normal placement.
      com.facebook.ads.AdSize fbSize = com.facebook.ads.AdSize.BANNER_HEIGHT_50;
      String placementId;
      if (holder.sizeType.equals("rect")) {
        fbSize = com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250;
        placementId = fbConfig.bannerIdMrec;
      } else {
        placementId = fbConfig.bannerIdNormal;
      }
      holder.adView = new com.facebook.ads.AdView(ctx, placementId, fbSize);
      ((com.facebook.ads.AdView) holder.adView).setTag(holder.sizeType);
      if (ActivityGuard.isActivityGone(ctx)) return;
      final View container = holder.container;
      com.facebook.ads.AdView adView = (com.facebook.ads.AdView) holder.adView;
      container.setVisibility(View.VISIBLE);
      RelativeLayout fbContainer = container.findViewById(R.id.ads_container);
      fbContainer.removeAllViews();
      if (adView.getTag().equals("rect")) {
        fbContainer.setMinimumHeight(ActivityGuard.dpToPx(250));
        fbContainer.setMinimumWidth(ActivityGuard.dpToPx(300));
      } else {
        fbContainer.setMinimumHeight(ActivityGuard.dpToPx(50));
        fbContainer.setMinimumWidth(ActivityGuard.dpToPx(320));
      }
      fbContainer.addView(adView);
      FbBannerListener listener =
          new FbBannerListener(this, ctx, holder, (String) adView.getTag());

      // The listener is attached through the load config because the Facebook SDK takes listeners
      // that way rather than through a setter.
      com.facebook.ads.AdView.AdViewLoadConfig eventConfig = adView.buildLoadAdConfig().withAdListener(listener).build();
      adView.loadAd(eventConfig);
    }
  }

  // ── FULLSCREEN (interstitial) ────────────────────────────────────────────────

  /** Shows an interstitial for {@code ctx} when due, otherwise preloads one. */
  public final void showFullscreen(Activity ctx) {
    // Skip if pops_up_removal reward is still active
    if (popsUpRemoval != null) {
      // The preference holds the millisecond time the reward was granted; fullscreen ads stay off
      // while less than rewardDuration has passed since then.
      String prefData = ActivityGuard.stringPref(ctx, "_pops_up_removal", null);
      boolean rewardActive = false;
      if (prefData != null) {
        long ts = Long.parseLong(prefData);
        rewardActive = System.currentTimeMillis() - ts < popsUpRemoval.rewardDuration;
      }
      if (rewardActive) return;
    }
    // Sure-shot fullscreen: cleared once it has been shown
    if (sureshotId != null) {
      // A sure-shot that cannot be shown stays set, so the next call tries it again after the
      // preload.
      if (showInterstitial(ctx, sureshotId)) {
        fullscreenCount++;
        sureshotId = null;
      } else {
        preloadInterstitial(ctx);
      }
      return;
    }
    // Time gate between fullscreen ads
    String lastStr = ActivityGuard.stringPref(ctx, "_sp_fullscreen_interval", null);
    // No stored time counts as due, so the first fullscreen ad is not delayed. Example: with the
    // 300000 ms default and a last time 200000 ms ago, the ad is skipped and a preload runs
    // instead.
    boolean timeOk = (lastStr == null)
        ? true
        : (System.currentTimeMillis() - Long.parseLong(lastStr)) > fullscreenIntervalMs;
    if (timeOk) {
      // Rotating interstitial: advance through rotatingInterIds
      if (rotatingInterIndex >= rotatingInterIds.length) {
        rotatingInterIndex = 0;
      }
      // The index advances even when nothing is shown, so a failed provider does not block the
      // rotation; a failed show falls through to the preload below.
      if (showInterstitial(ctx, rotatingInterIds[rotatingInterIndex++])) {
        fullscreenCount++;
        return;
      }
    }
    // Not shown — preload all configured interstitial providers for next time
    preloadInterstitial(ctx);
  }

  // ── INTERSTITIAL PRELOAD / SHOW ─────────────────────────────────────────────

  public final void preloadInterstitial(Activity activity) {
    // The AdMob load is skipped while an ad is already cached or a load is in flight.
    if (admobConfig != null && admobConfig.interstitialUnitId != null) {
      if (admobConfig.interstitialAd == null && !admobConfig.interstitialLoading) {
        admobConfig.interstitialLoading = true;
        // The loading flag is cleared after 15 s whatever happens, so a callback that never
        // arrives cannot block later preloads forever.
        timer
            .schedule(new ResetFlagTask(admobConfig, 0), 15000L);
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(
          activity,
          admobConfig.interstitialUnitId,
          request,
          new InterstitialLoadCallback(admobConfig, activity));
      }
    }
    // Facebook preloads only when nothing is loading and no loaded ad is waiting; an existing ad
    // is reused unless the SDK has invalidated it.
    if (fbConfig != null
        && fbConfig.interstitialPlacementId != null
        && !fbConfig.interstitialLoading
        && !fbConfig.interstitialLoaded) {
      if (fbConfig.interstitialAd == null || fbConfig.interstitialAd.isAdInvalidated()) {
        fbConfig.interstitialLoading = true;
        timer
            .schedule(new DownloadProgressTask(0, fbConfig), 15000L);
        // An invalidated old ad is destroyed before a new one takes its place.
        if (fbConfig.interstitialAd != null) fbConfig.interstitialAd.destroy();
        fbConfig.interstitialAd =
            new com.facebook.ads.InterstitialAd(activity, fbConfig.interstitialPlacementId);
        FbInterstitialListener listener = new FbInterstitialListener(fbConfig, this, activity);
        fbConfig.interstitialAd
            .loadAd(fbConfig.interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
      }
    }
  }

  /**
   * Tries the named provider first and, if nothing was shown, the interstitial backup once. In the
   * recursive call the provider equals interBackup, so the recursion stops after one level.
   */
  public final boolean showInterstitial(Activity activity, String provider) {
    boolean shown = false;
    if (provider.equals("admob")) {
      if (admobConfig != null && admobConfig.interstitialAd != null) {
        admobConfig.interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this, activity));
        admobConfig.interstitialAd.show(activity);
        // Clearing the reference right after show makes each loaded AdMob ad single-use, so
        // preloadInterstitial will fetch a fresh one.
        admobConfig.interstitialAd = null;
        shown = true;
      }
    } else if (provider.equals("fb")) {
      if (fbConfig != null
          && fbConfig.interstitialAd != null
          && fbConfig.interstitialLoaded
          && !fbConfig.interstitialAd.isAdInvalidated()) {
        // The loaded flag is dropped before show so the same ad is not offered twice and the next
        // preload may run.
        fbConfig.interstitialLoaded = false;
        fbConfig.interstitialAd.show();
        // When shown over the player activity, its seeking flag is set and its player is handed to
        // the Facebook holder, for use while the ad is on screen.
        if (activity instanceof NewExoAct) {
          NewExoAct np = (NewExoAct) activity;
          np.seekingFlag = true;
          fbConfig.player = np.player;
        }
        shown = true;
      }
    }
    // If not shown, try backup provider
    if (!shown && interBackup != null && !interBackup.equals(provider)) {
      shown = showInterstitial(activity, interBackup);
    }
    return shown;
  }
}
