// Stand-in for work-runtime internals (ExecutionListener): not served here; reached only from library-role code no job runs.
package app.manager;

public interface ManagerCallback {
    void onComplete(String workSpecId, boolean needsReschedule);
}
