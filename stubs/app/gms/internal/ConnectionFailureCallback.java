// Stand-in for Play services base (OnConnectionFailedListener relay): not served here; reached only from library-role code no job runs.
package app.gms.internal;

public interface ConnectionFailureCallback {
    void forwardConnectionResult(app.gms.common.ConnectionResult outcome);
}
