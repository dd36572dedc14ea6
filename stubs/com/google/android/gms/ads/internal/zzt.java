// Stand-in for play-services-ads internals (ads runtime holder): not served here; reached only from library-role code no job runs.
package com.google.android.gms.ads.internal;

public final class zzt {
    private static final zzt INSTANCE = new zzt();

    public static zzt zzo() {
        return INSTANCE;
    }

    // Reports a caught error under a tag; the stand-in drops it.
    public void h(String tag, Throwable th) {
    }
}
