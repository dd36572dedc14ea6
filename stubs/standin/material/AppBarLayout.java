// Stand-in for material internals (AppBarLayout with its R8-renamed members): not served here; reached only from library-role code no job runs.
package standin.material;

import android.content.Context;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    // The last insets
    public app.view.WindowInsetsCompat v;
    // The status bar foreground
    public Object J;

    public AppBarLayout(Context context) {
        super(context);
    }

    public int getTopInset() {
        return v != null ? v.getSystemWindowInsetTop() : 0;
    }
}
