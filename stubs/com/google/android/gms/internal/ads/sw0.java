// Stand-in for Google Mobile Ads SDK internals (first info source): not served here; reached only from library-role code no job runs.
package com.google.android.gms.internal.ads;

public class sw0 extends uw0 {
}
