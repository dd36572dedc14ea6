// Stand-in for play-services-ads internals (overlay event): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public class dy0 {
    public int a;
    public String b;
}
