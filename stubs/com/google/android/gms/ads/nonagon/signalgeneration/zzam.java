// Stand-in for play-services-ads internals (signal webview result): not served here; reached only from library-role code no job runs.
package com.google.android.gms.ads.nonagon.signalgeneration;

public class zzam {
}
