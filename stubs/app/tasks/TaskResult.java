// Stand-in for Play services tasks (Task): not served here; reached only from library-role code no job runs.
package app.tasks;

public class TaskResult {
    public boolean canceled;

    public boolean isSuccessful() {
        return false;
    }

    public Exception getException() {
        return null;
    }
}
