// Stand-in for play-services-ads internals (future callback): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public interface t31 {
    void a(Object result);

    void z(Throwable th);
}
