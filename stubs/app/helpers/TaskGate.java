// Stand-in for Play Core asset packs (session lock): not served here; reached only from library-role code no job runs.
package app.helpers;

public class TaskGate {
    public Object execute(BundleTask task) {
        return Boolean.FALSE;
    }
}
