// Stand-in for Google Mobile Ads SDK internals (info record): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public class o6_2 {
    public String t0() {
        return null;
    }

    public int h0() {
        return 0;
    }

    public boolean e0() {
        return false;
    }

    public Object u0() {
        return null;
    }
}
