/*
 * Receives the Audience Network SDK initialization result and ignores it; no state changes.
 */
package ads;

import com.facebook.ads.AudienceNetworkAds;

public final class AudienceInitListener implements AudienceNetworkAds.InitListener {
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
    }
}
