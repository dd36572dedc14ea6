// Stand-in for material internals (AppBarLayout.BaseBehavior fling runnable owner): not served here; reached only from library-role code no job runs.
package app.scroll;

public abstract class ScrollHelper extends com.google.android.material.appbar.AppBarLayout.Behavior {
    public android.widget.OverScroller scroller;

    public void applyOffset(androidx.coordinatorlayout.widget.CoordinatorLayout parent, android.view.View view, int offset) {
    }

    public void snapToChildIfNeeded(androidx.coordinatorlayout.widget.CoordinatorLayout parent, com.google.android.material.appbar.AppBarLayout layout) {
    }

    /**
     * Always null, whereas material returns the first child that is a NestedScrollingChild, list
     * or scroll view.
     */
    public static android.view.View findFirstScrollingChild(androidx.coordinatorlayout.widget.CoordinatorLayout parent) {
        return null;
    }

    /** The AppBarLayout members the fling end reads. */
    public abstract static class Bar extends com.google.android.material.appbar.AppBarLayout {
        public boolean liftOnScroll;

        public Bar(android.content.Context context) {
            super(context);
        }

        /**
         * Always false, whereas material checks whether the target view can scroll up.
         */
        public boolean shouldLift(android.view.View view) {
            return false;
        }

        public void setLiftedState(boolean lifted) {
        }
    }
}
