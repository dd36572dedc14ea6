/*
 * Keeps the owner's thumb in step with the list: state changes schedule or cancel hideRunnable on
 * the thumb container, and each scroll moves the thumb in proportion to the list offset. Only the
 * thumb's y and the pending hide change here.
 */
package app.dialog;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the fast-scroll thumb beside the part of the list shown while the list scrolls, and hides
 * it 2 s after the list stops.
 */
public final class FastScrollListener extends RecyclerView.OnScrollListener {
    public final FastScrollHandler owner;

    public FastScrollListener(FastScrollHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView list, int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // While the user holds the thumb, no hide is scheduled.
            if (!owner.touching) owner.container.postDelayed(owner.hideRunnable, 2000);
        } else {
            // A new scroll cancels a pending hide, so the thumb stays visible.
            owner.container.removeCallbacks(owner.hideRunnable);
        }
    }

    @Override
    public void onScrolled(RecyclerView list, int dx, int dy) {
        FastScrollHandler handler = owner;
        // RecyclerView reports (0, 0) after layout changes, not real scrolling.
        if (dx == 0 && dy == 0) return;
        // Measured on the first real scroll, the same way as on the first fling.
        if (!handler.initialized) new FastScrollFlingListener(handler).onFling(0, 0);
        if (!handler.scrollable || handler.touching) return;
        int range = list.computeVerticalScrollRange() - list.computeVerticalScrollExtent();
        // A list that fits on screen has no range; this also avoids dividing by zero.
        if (range <= 0) return;
        float part = list.computeVerticalScrollOffset() / (float) range;
        // Example: range 1000 and offset 250 give 0.25; with thumbTop 10 and trackLength 400 the
        // thumb goes to y 110.
        handler.container.setY(handler.thumbTop + handler.trackLength * Math.min(1f, Math.max(0f, part)));
    }
}
