// Stand-in for Google Mobile Ads SDK internals (DI double-check provider): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public class th1 {
    public static Object b(Object provider) {
        return provider;
    }
}
