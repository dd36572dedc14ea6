/*
 * Measures the fast-scroll track the first time the list is flung, then clears the handler's
 * auto-hide flag once the list is known to be scrollable. It never consumes the fling itself.
 */
package app.dialog;

import androidx.recyclerview.widget.RecyclerView;


public final class FastScrollFlingListener extends RecyclerView.OnFlingListener {
    public final FastScrollHandler owner;

    public FastScrollFlingListener(FastScrollHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean onFling(int velocityX, int velocityY) {
        FastScrollHandler handler = this.owner;
        // The metrics are computed once and stay until FastScrollHandler.reset clears initialized.
        if (!handler.initialized) {
            handler.initialized = true;
            RecyclerView list = handler.recyclerView;
            handler.trackHeight = list.getHeight();
            // The thumb is used only when the content is more than twice the visible height: a
            // 1000 px list needs a scroll range above 2000 px.
            if (list.computeVerticalScrollRange() > handler.trackHeight * 2) {
                handler.scrollable = true;
            }
            if (handler.scrollable) {
                handler.thumbTop = list.getTop() + handler.padding;
                // The container's height is subtracted so that its top stops where its bottom
                // meets the padded bottom edge of the list.
                handler.thumbBottomLimit = list.getBottom()
                        - handler.padding
                        - handler.container.getHeight();
                handler.trackLength = handler.thumbBottomLimit
                        - handler.thumbTop;
            }
        }
        if (handler.scrollable && handler.autoHide) {
            handler.autoHide = false;
        }
        // false lets RecyclerView run its normal fling.
        return false;
    }
}
