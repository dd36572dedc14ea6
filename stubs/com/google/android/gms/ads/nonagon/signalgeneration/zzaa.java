// Stand-in for play-services-ads internals (signal generator): not served here; reached only from library-role code no job runs.
package com.google.android.gms.ads.nonagon.signalgeneration;

public class zzaa {
    public Object B;
    public Object t;
}
