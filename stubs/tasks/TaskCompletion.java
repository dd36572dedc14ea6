// Stand-in for Play services internals (TaskCompletionSource): not served here; reached only from library-role code no job runs.
package tasks;

public class TaskCompletion {
    public final Task task = new Task();

    public static class Task {
        /**
         * Ignores result; Play services completes the task.
         */
        public void setResult(Object result) {
        }
    }
}
