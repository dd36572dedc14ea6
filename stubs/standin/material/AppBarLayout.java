// Stand-in for material internals (AppBarLayout): not served here; reached only from library-role code no job runs.
package standin.material;

import android.content.Context;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    // The last insets
    public app.view.WindowInsetsCompat lastInsets;
    // The status bar foreground
    public Object statusBarForeground;

    public AppBarLayout(Context context) {
        super(context);
    }

    public int getTopInset() {
        return lastInsets != null ? lastInsets.getSystemWindowInsetTop() : 0;
    }
}
