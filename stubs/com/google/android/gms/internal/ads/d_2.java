// Stand-in for Google Mobile Ads SDK internals (touch/view counters): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public class d_2 {
    public long b;
    public long c;
    public long d;
    public long e;
    public long f;
    public long g;
    public long h;
    public long i;
}
