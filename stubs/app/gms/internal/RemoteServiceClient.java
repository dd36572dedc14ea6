// Stand-in for Play services base internals (GmsClient base): not served here; reached only from library-role code no job runs.
package app.gms.internal;

public abstract class RemoteServiceClient {
    public RemoteServiceClient(android.content.Context context, android.os.Looper looper, Object supervisor, Object availability,
            int serviceId, Object connectedCallbacks, Object failedListener, String clientName) {
    }

    public boolean requiresSignIn() {
        return false;
    }

    public java.util.Set getScopesForRequest() {
        return null;
    }

    public java.util.Set getRequestedScopes() {
        return null;
    }

    public android.accounts.Account getAccount() {
        return null;
    }

    public void onStopped() {
    }
}
