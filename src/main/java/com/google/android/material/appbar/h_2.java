package com.google.android.material.appbar;

/**
 * The app bar drag callback of the file screens (not part of Material): the bar is never dragged
 * by touches on itself.
 */
public abstract class h_2 extends AppBarLayout.Behavior.DragCallback {
    @Override
    public boolean canDrag(AppBarLayout appBarLayout) {
        return false;
    }
}
