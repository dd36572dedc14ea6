// Stand-in for Facebook mediation adapter internals (FacebookRtbNativeAd): not served here; reached only from library-role code no job runs.
package com.google.ads.mediation.facebook.rtb;

public class FacebookRtbNativeAd {
    public com.google.android.gms.ads.mediation.MediationNativeAdCallback nativeAdCallback;
}
