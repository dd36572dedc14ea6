// Stand-in for Google Mobile Ads SDK internals (DI provider; kind picks the role): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public class vz implements ai1 {
    public vz(Object a, Object b, Object c, Object d, Object e, Object f, Object g, int kind) {
    }
}
