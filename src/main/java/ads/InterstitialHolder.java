/*
 * Shared interstitial state: loaded and loading flags, placement ids, the ad object, and a player
 * to pause while the ad is on screen. FbInterstitialListener and DownloadProgressTask read and
 * write the flags. The constructor starts Audience Network initialization only when the SDK
 * reports it is not yet initialized.
 */
package ads;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

import brivelin.app.lee.MainActivity;

public class InterstitialHolder {
    public boolean interstitialLoaded;
    public boolean interstitialLoading;
    public String bannerIdNormal;
    public String bannerIdMrec;
    public String interstitialPlacementId;
    public InterstitialAd interstitialAd;
    /**
     * Set by callers before showing an ad; cleared when the ad is dismissed.
     */
    public androidx.media3.common.Player player;

    public InterstitialHolder(MainActivity context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.buildInitSettings(context)
                    .withInitListener(new AudienceInitListener())
                    .initialize();
        }
    }
}
