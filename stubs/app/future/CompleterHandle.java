// Stand-in for work-runtime internals (SettableFuture): not served here; reached only from library-role code no job runs.
package app.future;

public class CompleterHandle implements ValueFuture {
    public Object value;
    public Throwable exception;

    /**
     * Overwrites and returns true every time; SettableFuture returns false once already completed.
     */
    public boolean set(Object value) {
        this.value = value;
        return true;
    }

    public boolean setException(Throwable exception) {
        this.exception = exception;
        return true;
    }

    @Override
    public Object get() throws InterruptedException, java.util.concurrent.ExecutionException {
        if (exception != null) throw new java.util.concurrent.ExecutionException(exception);
        return value;
    }
}
