// Stand-in for kotlinx.coroutines internals (LimitedDispatcher worker queue): not served here; reached only from library-role code no job runs.
package dispatch;

public class TaskQueue {
    public static final java.util.concurrent.atomic.AtomicIntegerFieldUpdater workersUpdater =
            java.util.concurrent.atomic.AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "runningWorkers");
    public volatile int runningWorkers;
    public Dispatcher dispatcher = new Dispatcher();

    public Runnable nextTask() {
        return null;
    }

    public static class Dispatcher {
        public boolean isDispatchNeeded() {
            return false;
        }

        public void dispatch(Object context, Runnable block) {
        }
    }
}
