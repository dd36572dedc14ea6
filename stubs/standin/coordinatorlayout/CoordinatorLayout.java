// Stand-in for coordinatorlayout internals (CoordinatorLayout): not served here; reached only from library-role code no job runs.
package standin.coordinatorlayout;

import android.content.Context;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    // The last insets
    public app.view.WindowInsetsCompat lastInsets;
    // Whether to draw the status bar background
    public boolean drawStatusBarBackground;

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
