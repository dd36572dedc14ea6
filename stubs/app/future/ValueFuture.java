// Stand-in for work-runtime internals (ListenableFuture): not served here; reached only from library-role code no job runs.
package app.future;

public interface ValueFuture {
    Object get() throws InterruptedException, java.util.concurrent.ExecutionException;
}
