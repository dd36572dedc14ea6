package app.dialog;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The app bar is never dragged by touches on itself.
 */
public final class FolderAppBarBehavior extends AppBarLayout.Behavior.DragCallback {
    @Override
    public boolean canDrag(AppBarLayout appBarLayout) {
        return false;
    }
}
