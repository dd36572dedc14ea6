// Stand-in for Play services internals (connection-failed listener): not served here; reached only from library-role code no job runs.
package app.gms.internal;

import app.gms.common.ConnectionResult;

public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
