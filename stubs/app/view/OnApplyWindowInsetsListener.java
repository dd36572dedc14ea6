// Stand-in for androidx.core internals (OnApplyWindowInsetsListener): not served here; reached only from library-role code no job runs.
package app.view;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(android.view.View view, WindowInsetsCompat insets);
}
