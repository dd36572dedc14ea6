// Stand-in for Google Mobile Ads SDK internals (uptime source): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public class z7_2 {
    public Object a;
}
