// Stand-in for androidx.core internals (ViewCompat.getLayoutDirection): not served here; reached only from library-role code no job runs.
package app.viewcompat;

public final class ViewDirection {
    public static int getLayoutDirection(android.view.View view) {
        return view.getLayoutDirection();
    }
}
