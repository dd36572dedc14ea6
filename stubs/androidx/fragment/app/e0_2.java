// Stand-in for fragment internals (a registered activity-result callback): not served here; reached only from library-role code no job runs.
package androidx.fragment.app;

public class e0_2 implements androidx.activity.result.ActivityResultCallback {
    @Override
    public void onActivityResult(Object result) {
    }
}
