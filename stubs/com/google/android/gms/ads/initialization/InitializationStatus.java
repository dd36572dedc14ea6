// Stand-in for Google Mobile Ads InitializationStatus (not served here): the (empty) status passed when initialisation completes.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
