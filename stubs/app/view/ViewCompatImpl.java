// Stand-in for androidx.core internals (ViewCompat API helpers): not served here; reached only from library-role code no job runs.
package app.view;

public final class ViewCompatImpl {
    public static boolean getFitsSystemWindows(android.view.View view) {
        return view.getFitsSystemWindows();
    }

    public static void postOnAnimation(android.view.View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
