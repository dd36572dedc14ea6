// Stand-in for Play services Tasks internals (completion listener run on an executor): not served here; reached only from library-role code no job runs.
package app.tasks;

public class ExecutorListener {
    public final java.util.concurrent.Executor executor;
    public final Object listener;

    public ExecutorListener(java.util.concurrent.Executor executor, Object listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Does nothing, whereas Play services runs the listener on the executor.
     */
    public void onComplete(TaskHandle task) {
    }
}
