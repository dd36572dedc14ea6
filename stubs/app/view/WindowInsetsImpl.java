// Stand-in for androidx.core internals (WindowInsetsCompat.Impl): not served here; reached only from library-role code no job runs.
package app.view;

public class WindowInsetsImpl {
    public boolean isConsumed() {
        return false;
    }
}
