// Stand-in for play-services-ads internals (overlay event reporter): not served here; reached only from library-role code no job runs.
package com.google.android.gms.ads.internal.overlay;

public class zzw {
    public String a;
    public Object b;
    public boolean e;

    public void a(String event) {
    }

    public void b(String event, java.util.Map params) {
    }
}
