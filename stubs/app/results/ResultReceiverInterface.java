// Stand-in for androidx.core internals (IResultReceiver): not served here under this name; reached only from library-role code no job runs.
package app.results;

public interface ResultReceiverInterface extends android.os.IInterface {
}
