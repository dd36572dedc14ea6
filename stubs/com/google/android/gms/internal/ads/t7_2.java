// Stand-in for Google Mobile Ads SDK internals (network type source): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public class t7_2 {
    public Object zza_4() {
        return null;
    }
}
