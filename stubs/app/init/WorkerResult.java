// Stand-in for work-runtime internals (ListenableWorker.Result): not served here; reached only from library-role code no job runs.
package app.init;

public class WorkerResult {
}
