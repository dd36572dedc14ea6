// Stand-in for Google Mobile Ads SDK internals (DI parent graph): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public class gy {
    public ai1 e;
    public ai1 h;
    public ai1 z;
    public ai1 E;
    public ai1 h0;
    public ai1 i0;
}
