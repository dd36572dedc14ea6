// Stand-in for Play services internals (RemoteCall): not served here; reached only from library-role code no job runs.
package remote;

public interface ClientCall {
    void sendRequest(app.gms.internal.BaseAuthClient client, Object request) throws android.os.RemoteException;
}
