/*
 * Holds the settings for a rewarded-ad offer and decides, on each banner slot, whether to show an
 * offer that removes ads in place of the banner. showIfDue skips everything for rewardDuration
 * after a reward. When a rewarded ad is loaded, it shows the pop-up every showAt-th eligible call,
 * once fullscreenCount reaches showAfter. When none is loaded, it starts one load through the
 * AdMob SDK. RewardPopupClickListener then shows the ad, and DeferredAction records the reward
 * time.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.helpers.ActivityGuard;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import brivelin.app.lee.R;

import org.json.JSONObject;

public class RewardAdConfig {

    /**
     * Texts stay null when the JSON value is missing or empty, so the layout's own texts are kept.
     */
    public String uiText;
    public String uiButtonText;
    public String removedMessage;
    public final int showAfter;
    public final int showAt;
    /**
     * Counts only calls that passed the fullscreenCount and showAt checks; with showAt 3, calls 3,
     * 6 and 9 show the pop-up.
     */
    public int showCount;
    /**
     * Milliseconds during which the pop-up stays suppressed after a reward; 0 means no
     * suppression.
     */
    public long rewardDuration = 0;
    public long fullscreenInterval = 0;
    /**
     * Makes fullscreenInterval reach the AdManager only once per config.
     */
    public boolean timingSet;
    public String rewardAds;
    public String rewardId;

    public RewardAdConfig(JSONObject config) {
        // optString returns "" for a missing key and optInt returns 0, so absent settings keep
        // their defaults.
        String uiText = config.optString("ui_text");
        String uiButtonText = config.optString("ui_btn");
        String removedMessage = config.optString("reward_removed_msg");
        int showAfter = config.optInt("ui_show_after");
        int showAt = config.optInt("ui_show_at");
        String fullscreenInterval = config.optString("fullscreen_interval");
        String rewardAds = config.optString("reward_ads");
        String rewardId = config.optString("reward_id");
        String rewardDuration = config.optString("reward_duration");

        if (!uiText.isEmpty()) this.uiText = uiText;
        if (!uiButtonText.isEmpty()) this.uiButtonText = uiButtonText;
        if (!removedMessage.isEmpty()) this.removedMessage = removedMessage;
        this.showAfter = showAfter;
        this.showAt = showAt;
        // Numeric strings are parsed with Long.parseLong, so a non-numeric value throws and the
        // config is not built.
        if (!fullscreenInterval.isEmpty()) this.fullscreenInterval = Long.parseLong(fullscreenInterval);
        if (!rewardAds.isEmpty()) this.rewardAds = rewardAds;
        if (!rewardId.isEmpty()) this.rewardId = rewardId;
        if (!rewardDuration.isEmpty()) this.rewardDuration = Long.parseLong(rewardDuration);
    }

    /**
     * Returns true only when the pop-up has taken over the banner slot; every other path returns
     * false and leaves the slot to the caller.
     */
    public boolean showIfDue(Activity activity, AdHolder adHolder, AdManager adManager) {
        // E.g. with rewardDuration 3600000, a reward stored 10 minutes ago gives 600000 < 3600000,
        // so nothing is shown or loaded.
        String lastShownStr = ActivityGuard.stringPref(activity, "_pops_up_removal", null);
        boolean wasJustRemoved = lastShownStr != null &&
                (System.currentTimeMillis() - Long.parseLong(lastShownStr)) < rewardDuration;

        if (wasJustRemoved) return false;

        // The pop-up is offered only when AdMob is the reward source and a rewarded ad is already
        // loaded.
        boolean hasRewardAd = "admob".equals(rewardAds) &&
                adManager.admobConfig != null &&
                adManager.admobConfig.rewardedAd != null;

        if (hasRewardAd) {
            if (!timingSet) {
                adManager.fullscreenIntervalMs = fullscreenInterval;
                timingSet = true;
            }
            // Without a positive "ui_show_at" the pop-up never takes the slot.
            if (adManager.fullscreenCount >= showAfter && showAt > 0 && ++showCount % showAt == 0) {
                // The holder's container is the slot root; the ads container is hidden and the
                // pop-up shown inside it.
                View root = (View) adHolder.container;
                View adsContainer = root.findViewById(R.id.ads_container);
                View popsUpView = root.findViewById(R.id.pops_up_remove);
                adsContainer.setVisibility(View.GONE);
                popsUpView.setVisibility(View.VISIBLE);
                root.setVisibility(View.VISIBLE);

                if (uiText != null) {
                    ((TextView) popsUpView.findViewById(R.id.pops_up_remove_text)).setText(uiText);
                }
                Button btn = popsUpView.findViewById(R.id.pops_up_remove_btn);
                if (uiButtonText != null) {
                    btn.setText(uiButtonText);
                }
                // The listener keeps the views and holder so the click can restore the banner and
                // show the ad.
                btn.setOnClickListener(new RewardPopupClickListener(this, popsUpView, adsContainer, adManager, activity, adHolder));
                return true;
            }
            return false;
        }

        // With no unit id set yet, the reward id is stored in bannerUnitId and used as the unit id
        // for the rewarded load below.
        if ("admob".equals(rewardAds) &&
                adManager.admobConfig != null &&
                adManager.admobConfig.bannerUnitId == null) {
            adManager.admobConfig.bannerUnitId = rewardId;
        }

        // A new load starts only when none is loaded and rewardedLoading is clear, so repeated
        // calls do not start parallel loads.
        if ("admob".equals(rewardAds) &&
                adManager.admobConfig != null &&
                adManager.admobConfig.bannerUnitId != null &&
                adManager.admobConfig.rewardedAd == null &&
                !adManager.admobConfig.rewardedLoading) {
            adManager.admobConfig.rewardedLoading = true;
            // Schedules a ResetFlagTask on the shared timer 15 seconds after the load begins.
            AdManager.timer.schedule(new ResetFlagTask(adManager.admobConfig, 1), 15000);
            AdRequest request = new AdRequest.Builder().build();
            RewardedAd.load(activity,
                    adManager.admobConfig.bannerUnitId,
                    request,
                    new RewardedLoadCallback(adManager.admobConfig, activity));
        }

        // Starting a load still returns false; the pop-up can only appear on a later call, after
        // the load callback supplies the ad.
        return false;
    }
}
