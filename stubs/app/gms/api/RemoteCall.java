// Stand-in for Play services internals (RemoteCall): not served here; reached only from library-role code no job runs.
package app.gms.api;

import app.gms.internal.BaseAuthClient;

public interface RemoteCall {
    void requestAppSetIdInfo(BaseAuthClient client, Object request);
}
