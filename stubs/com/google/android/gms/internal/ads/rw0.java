// Stand-in for Google Mobile Ads SDK internals (info fetch callable; kind picks which): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public class rw0 implements java.util.concurrent.Callable {
    public final Object owner;
    public final int kind;

    public rw0(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return null;
    }
}
