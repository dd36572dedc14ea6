// Stand-in for Play services internals (TaskCompletionSource): not served here; reached only from library-role code no job runs.
package app.tasks;

public class TaskCompletion {
}
