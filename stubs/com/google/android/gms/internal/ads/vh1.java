// Stand-in for Google Mobile Ads SDK internals (DI instance factory): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public class vh1 implements ai1 {
    public final Object instance;

    public vh1(Object instance) {
        this.instance = instance;
    }

    public static vh1 a(Object instance) {
        return new vh1(instance);
    }
}
