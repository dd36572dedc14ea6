package ads;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

import callbacks.AdCallback;
import brivelin.app.lee.MainActivity;

public final class InterstitialHolder {
    public boolean loaded;
    public boolean loading;
    public String lastUrl;
    public String lastError;
    public String sessionKey;
    public InterstitialAd interstitial;
    public AdCallback callback;

    public InterstitialHolder(MainActivity context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.buildInitSettings(context)
                    .withInitListener(new AudienceInitListener())
                    .initialize();
        }
    }
}
