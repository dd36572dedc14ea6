// Stand-in for androidx.core internals (ResultReceiver.MyResultReceiver): not served here under this name; reached only from library-role code no job runs.
package app.results;

public class ResultReceiverStub extends android.os.Binder implements ResultReceiverInterface {
    public final ResultReceiverParcel owner;

    public ResultReceiverStub(ResultReceiverParcel owner) {
        this.owner = owner;
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }
}
