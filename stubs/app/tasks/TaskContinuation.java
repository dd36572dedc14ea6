// Stand-in for Play services tasks (Continuation): not served here; reached only from library-role code no job runs.
package app.tasks;

public interface TaskContinuation {
    Object translateError(TaskResult task);
}
