// Stand-in for material internals (SwipeDismissBehavior's ViewDragHelper callback role): not served here; reached only from library-role code no job runs.
package app.viewaction;

public interface ViewAction {
    boolean onSwipeDismiss(android.view.View child);

    /** The SwipeDismissBehavior members the swipe end reads. */
    abstract class SwipeHost extends com.google.android.material.behavior.SwipeDismissBehavior {
        public int swipeDirection;
        public app.gms.internal.CallbackAdapter listener;

        /**
         * Fixed false here; the real SwipeDismissBehavior answers true by default.
         */
        public boolean canSwipeDismissView(android.view.View child) {
            return false;
        }
    }
}
