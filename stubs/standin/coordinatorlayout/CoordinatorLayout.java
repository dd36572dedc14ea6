// Stand-in for coordinatorlayout internals (CoordinatorLayout with its R8-renamed fields): not served here; reached only from library-role code no job runs.
package standin.coordinatorlayout;

import android.content.Context;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    // The last insets
    public app.view.WindowInsetsCompat C;
    // Whether to draw the status bar background
    public boolean D;

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
