// Stand-in for Google Mobile Ads SDK internals (default info source): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public class uw0 {
    public o6_2 zza() {
        return new o6_2();
    }
}
