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
        FastScrollHandler thiz = this.owner;
        // Measures the track once, on the first call, and always returns false.
        if (!thiz.initialized) {
            thiz.initialized = true;
            RecyclerView list = thiz.recyclerView;
            thiz.trackHeight = list.getHeight();
            // Fast scroll is enabled only when the content is more than twice the visible height,
            // e.g. a height of 800 needs a range above 1600.
            if (list.computeVerticalScrollRange() > thiz.trackHeight * 2) {
                thiz.scrollable = true;
            }
            if (thiz.scrollable) {
                thiz.thumbTop = list.getTop() + thiz.padding;
                thiz.thumbBottomLimit = list.getBottom()
                        - thiz.padding
                        - thiz.container.getHeight();
                // trackLength is how far the thumb top can travel.
                thiz.trackLength = thiz.thumbBottomLimit
                        - thiz.thumbTop;
            }
        }
        if (thiz.scrollable && thiz.autoHide) {
            thiz.autoHide = false;
        }
        return false;
    }
}
