// Stand-in for work-runtime internals (constraint tracker of the greedy scheduler): not served here; reached only from library-role code no job runs.
package app.work;

public class WorkTracker {
    public final Object lock = new Object();
    public final java.util.HashMap pendingMap = new java.util.HashMap();
    public final java.util.ArrayList activeList = new java.util.ArrayList();
    public Notifier notifier = new Notifier();

    public static class Notifier {
        public void update(java.util.List list) {
        }
    }
}
