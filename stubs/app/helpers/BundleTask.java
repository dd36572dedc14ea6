// Stand-in for Play Core asset packs (bundle update task): not served here; reached only from library-role code no job runs.
package app.helpers;

public class BundleTask {
    public BundleTask(TaskGate gate, android.os.Bundle bundle, int kind) {
    }
}
