/*
 * Handles a tap on the remove-ads pop-up. It hands the slot back to the banner, then shows the
 * loaded AdMob rewarded ad, if there is one. Earning the reward runs a kind 0 DeferredAction,
 * which stores the reward time and shows the removed message.
 */
package ads;

import android.app.Activity;
import android.view.View;

import app.reward.PlaybackTracker;

public final class RewardPopupClickListener implements View.OnClickListener {

    public final RewardAdConfig config;
    public final View popsUpView;
    public final View adsContainer;
    public final AdManager adManager;
    public final Activity activity;
    public final AdHolder adHolder;

    public RewardPopupClickListener(RewardAdConfig config, View popsUpView, View adsContainer,
                                    AdManager adManager, Activity activity, AdHolder adHolder) {
        this.config = config;
        this.popsUpView = popsUpView;
        this.adsContainer = adsContainer;
        this.adManager = adManager;
        this.activity = activity;
        this.adHolder = adHolder;
    }

    @Override
    public void onClick(View view) {
        // The slot is restored and refilled before the ad shows, so it is not left empty if no
        // rewarded ad is available.
        popsUpView.setVisibility(View.GONE);
        adsContainer.setVisibility(View.VISIBLE);
        this.adManager.loadNextBanner(activity, adHolder);

        // rewardAds is non-null here because showIfDue creates this listener only when it equals
        // "admob".
        if (config.rewardAds.equals("admob")) {
            AdMobConfig admobWrapper = adManager.admobConfig;
            if (admobWrapper != null && admobWrapper.rewardedAd != null) {
                // Kind 0 stores the reward time and shows removedMessage when it is set.
                DeferredAction action = new DeferredAction(config, activity);
                admobWrapper.rewardedAd.setFullScreenContentCallback(new FullScreenCallback(adManager, activity));
                // PlaybackTracker receives the wrapper and the action, which it can run when the
                // reward is earned.
                admobWrapper.rewardedAd.show(activity, new PlaybackTracker(admobWrapper, action));
                // A loaded rewarded ad is shown only once, so the reference is cleared and
                // showIfDue starts a fresh load next time.
                admobWrapper.rewardedAd = null;
            }
        }
    }
}
