// Stand-in for androidx.core internals (WindowInsetsCompat): not served here; reached only from library-role code no job runs.
package app.view;

public class WindowInsetsCompat {
    public final WindowInsetsImpl impl = new WindowInsetsImpl();

    /**
     * Always 0, whereas androidx reads the top inset from its impl.
     */
    public int getSystemWindowInsetTop() {
        return 0;
    }
}
