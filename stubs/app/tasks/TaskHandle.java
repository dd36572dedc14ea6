// Stand-in for Play services Tasks internals (TaskCompletionSource/Task): not served here; reached only from library-role code no job runs.
package app.tasks;

public class TaskHandle {
    public final java.util.ArrayList<ExecutorListener> listeners = new java.util.ArrayList<>();
    public boolean complete;
    public Object result;
    public Exception error;

    public synchronized void setResult(Object result) {
        this.result = result;
        this.complete = true;
        dispatchListeners();
    }

    public synchronized void setException(Exception error) {
        this.error = error;
        this.complete = true;
        dispatchListeners();
    }

    public synchronized boolean isSuccessful() {
        return complete && error == null;
    }

    /**
     * Returns the field as is, whereas Play services' getResult throws when the task is unfinished
     * or failed.
     */
    public synchronized Object getResult() {
        return result;
    }

    public synchronized void dispatchListeners() {
        if (!complete) {
            return;
        }
        for (ExecutorListener listener : listeners) {
            listener.onComplete(this);
        }
        listeners.clear();
    }
}
