// Stand-in for Play services base (LifecycleCallback): not served here; reached only from library-role code no job runs.
package com.google.android.gms.common.api.internal;

public class LifecycleCallback {
    public void onCreate(android.os.Bundle bundle) {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
