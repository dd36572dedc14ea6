// Stand-in for play-services-ads internals (ad listener): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public interface b5_2 {
}
