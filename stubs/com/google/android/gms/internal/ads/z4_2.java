// Stand-in for play-services-ads internals (ad-listener registrar): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public interface z4_2 {
    void n(b5_2 adListener);
}
