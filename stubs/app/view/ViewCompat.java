// Stand-in for androidx.core internals (ViewCompat): not served here; reached only from library-role code no job runs.
package app.view;

public final class ViewCompat {
    public static final java.util.WeakHashMap animatorMap = new java.util.WeakHashMap();

    public static void setAccessibilityPaneTitle(android.view.View view, CharSequence title) {
        androidx.core.view.ViewCompat.setAccessibilityPaneTitle(view, title);
    }
}
