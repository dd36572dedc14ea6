/*
 * Holds the ad unit ids and the loaded interstitial and rewarded ads with their loading flags.
 * Constructing it starts Mobile Ads initialization with an AdInitListener, and every other field
 * keeps its default null or false until set.
 */
package ads;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import brivelin.app.lee.MainActivity;

public final class AdMobConfig {
    public String bannerUnitId;
    public String appId;
    public String rectBannerUnitId;
    public String interstitialUnitId;

    public boolean interstitialLoading;
    public InterstitialAd interstitialAd;
    public boolean rewardedLoading;
    public RewardedAd rewardedAd;

    public AdMobConfig(MainActivity activity) {
        MobileAds.initialize(activity, new AdInitListener());
    }
}
