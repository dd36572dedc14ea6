// Stand-in for play-services-ads internals (MediationNativeAdCallback): not served here; reached only from library-role code no job runs.
package com.google.android.gms.ads.mediation;

public interface MediationNativeAdCallback {
    void onVideoComplete();
}
