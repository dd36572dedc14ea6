// Stand-in for androidx.core internals (ViewCompat): not served here; reached only from library-role code no job runs.
package n0;

public final class g0_2 {
    public static int d(android.view.View view) {
        return view.getLayoutDirection();
    }

    public static void k(android.view.View view, int start, int top, int end, int bottom) {
        view.setPaddingRelative(start, top, end, bottom);
    }
}
