// Stand-in for androidx.core internals (ViewCompat view map): not served here; reached only from library-role code no job runs.
package views;

public final class ViewTracker {
    public static final java.util.WeakHashMap trackedViews = new java.util.WeakHashMap();
}
