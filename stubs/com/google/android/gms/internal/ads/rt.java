// Stand-in for play-services-ads internals (ads logger): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public final class rt {
    public static void zze(String message) {
    }

    public static void zzh(String message, Throwable th) {
    }
}
