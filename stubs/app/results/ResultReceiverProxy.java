// Stand-in for androidx.core internals (IResultReceiver.Stub.Proxy): not served here under this name; reached only from library-role code no job runs.
package app.results;

public class ResultReceiverProxy implements ResultReceiverInterface {
    public final android.os.IBinder remote;

    public ResultReceiverProxy(android.os.IBinder remote) {
        this.remote = remote;
    }

    @Override
    public android.os.IBinder asBinder() {
        return remote;
    }
}
