// Stand-in for play-services-ads internals (signal reporter): not served here; reached only from library-role code no job runs.
package com.google.android.gms.ads.nonagon.signalgeneration;

public final class zzf {
    public static void zzc(Object reporter, Object info, String action, android.util.Pair... params) {
    }
}
