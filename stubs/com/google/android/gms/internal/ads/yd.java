// Stand-in for play-services-ads internals (flag keys): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public final class yd {
    public static final Object r9 = new Object();
}
