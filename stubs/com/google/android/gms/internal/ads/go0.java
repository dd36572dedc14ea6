// Stand-in for Google Mobile Ads SDK internals (DI provider; kind picks the role): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public class go0 implements ai1 {
    public go0(ai1 a, int kind) {
    }
}
