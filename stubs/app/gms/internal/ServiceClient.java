// Stand-in for Play services internals (BaseGmsClient view): not served here; reached only from library-role code no job runs.
package app.gms.internal;

public interface ServiceClient {
    // The client's own failed listener; the stand-in has none.
    ConnectionFailedListener failedListener = null;

    Object getService();

    void getRemoteService(Object accountAccessor, java.util.Set scopes);

    java.util.Set getRequestedScopes();
}
