// Stand-in for Google Mobile Ads SDK internals (signal options): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public class ow0 {
    public Object a;
    public boolean b;
    public Object c;
}
