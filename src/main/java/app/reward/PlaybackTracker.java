/*
 * Listens for the rewarded ad's reward. On reward it queues a reward-point write on a background
 * executor and then runs the held action.
 */
package app.reward;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import ads.AdMobConfig;
import ads.DeferredAction;

/** Rewarded pop-up ad: when the user earns the reward, a reward point is added and the held action (pop-ups off for a time) runs. */
public final class PlaybackTracker implements OnUserEarnedRewardListener {
    public final AdMobConfig ads;
    public final DeferredAction action;

    public PlaybackTracker(AdMobConfig ads, DeferredAction action) {
        this.ads = ads;
        this.action = action;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // A rewarded ad watched to the end earns one reward point.
        app.concurrent.AppUtils.getOrCreateExecutor().execute(new ads.CacheStampWriter(new java.lang.ref.WeakReference<>(action.activity), 1));
        // Runs without waiting for the queued write; the writer holds the activity only weakly, so
        // a late write does not keep it alive.
        action.call();
    }
}
