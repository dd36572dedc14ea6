// Stand-in for Play services base internals (OnConnectionFailedListener): not served here; reached only from library-role code no job runs.
package app.gms.connection;

public interface FailedListener {
    /** CallbackAdapter.forwardConnectionResult hands the failed connection on. */
    default void handleFailure(app.gms.common.ConnectionResult outcome) {
    }
}
