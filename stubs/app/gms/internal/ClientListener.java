// Stand-in for Play services internals (BaseGmsClient connection-result listener): not served here; reached only from library-role code no job runs.
package app.gms.internal;

import app.gms.common.ConnectionResult;

public interface ClientListener {
    void onServiceConnect(ConnectionResult result);
}
