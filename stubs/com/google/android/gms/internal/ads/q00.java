// Stand-in for Google Mobile Ads SDK internals (merged task listener; kind picks the role): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public class q00 {
    public final int kind;
    public final Object owner;

    public q00(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
