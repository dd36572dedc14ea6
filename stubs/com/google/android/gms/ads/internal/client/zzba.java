// Stand-in for play-services-ads internals (flag store): not served here; reached only from library-role code no job runs.
package com.google.android.gms.ads.internal.client;

public final class zzba {
    private static final zzba INSTANCE = new zzba();

    public static zzba zzc() {
        return INSTANCE;
    }

    // Reads a flag; every flag is off here.
    public Object a(Object key) {
        return Boolean.FALSE;
    }
}
