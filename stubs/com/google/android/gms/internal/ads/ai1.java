// Stand-in for Google Mobile Ads SDK internals (DI provider): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public interface ai1 {
}
