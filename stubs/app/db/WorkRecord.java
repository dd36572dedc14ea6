// Stand-in for work-runtime internals (WorkSpec): not served here; reached only from library-role code no job runs.
package app.db;

public class WorkRecord {
    public static WorkRecord findById(androidx.work.impl.WorkDatabase database, String id) {
        return null;
    }

    public boolean isTrackable() {
        return false;
    }
}
