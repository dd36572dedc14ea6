// Stand-in for Play services internals (BaseGmsClient connection callbacks): not served here; reached only from library-role code no job runs.
package app.gms.internal;

public interface ClientCallbacks {
    void onBundleReady(android.os.Bundle bundle);

    void setPriority(int value);
}
