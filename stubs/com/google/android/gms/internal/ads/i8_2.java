// Stand-in for Google Mobile Ads SDK internals (view timing stats): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public class i8_2 {
    public long a;
    public long b;
    public long c = -1;
    public boolean d;
}
