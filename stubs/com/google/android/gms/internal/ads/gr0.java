// Stand-in for Google Mobile Ads SDK internals (DI provider): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public class gr0 implements ai1 {
    public gr0(ai1 a, ai1 b, ai1 c) {
    }
}
