/*
 * Holds two unrelated static helpers: await, which ignores its argument and always returns null,
 * and showResults, which passes a move's moved rows to AppUtils.applyMissing for the given
 * adapter.
 */
package support;

/**
 * Merged helper: await stands in for Play Core's Tasks.await (not served here; reached only from
 * library-role code no job runs). App members (DispatchRunnable kind 17's showResults) go here too.
 */
public class SharedUtils {
    // ---- Play Core stand-in ----
    public static Object await(Object task) throws java.util.concurrent.ExecutionException, InterruptedException {
        return null;
    }

    // ---- app (DispatchRunnable) ----
    /** DispatchRunnable kind 17: the rows of a move that already stand at the target leave the list. */
    public static void showResults(app.dialog.FileListAdapter adapter, java.util.ArrayList moved) {
        app.concurrent.AppUtils.applyMissing(adapter, moved);
    }
}
