// Stand-in for androidx.core internals (ViewCompat): not served here; reached only from library-role code no job runs.
package app.viewcompat;

public final class ViewSupport {
    public static java.util.WeakHashMap viewTags = new java.util.WeakHashMap();

    public static void offsetLeftRight(android.view.View view, int offset) {
        view.offsetLeftAndRight(offset);
    }
}
