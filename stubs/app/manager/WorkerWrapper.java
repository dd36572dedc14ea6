// Stand-in for work-runtime internals (WorkerWrapper): not served here; reached only from library-role code no job runs.
package app.manager;

public class WorkerWrapper {
    public static final String TAG = "WorkerWrapper";
    public Spec spec = new Spec();
    public Worker worker = new Worker();
    public Object workFuture;
    public Object result;

    public void finish() {
    }

    public static class Spec {
        public String workerName;
    }

    public static class Worker {
        public Object startWork() {
            return null;
        }
    }
}
