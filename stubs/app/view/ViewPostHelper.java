// Stand-in for androidx.core internals (ViewCompat.postOnAnimation): not served here; reached only from library-role code no job runs.
package app.view;

public final class ViewPostHelper {
    public static void postOnAnimation(android.view.View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
