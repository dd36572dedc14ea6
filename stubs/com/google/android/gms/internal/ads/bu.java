// Stand-in for play-services-ads internals (ad listener holder): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public class bu {
    public void c(b5_2 adListener) {
    }
}
