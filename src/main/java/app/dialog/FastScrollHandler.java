/*
 * Drives a draggable fast-scroll thumb for a RecyclerView. The constructor registers a scroll
 * listener and a fling listener on the list. The fling listener fills in the track bounds
 * (thumbTop, thumbBottomLimit, trackLength) and the scrollable flag that onTouch relies on, and
 * reset clears them so the next fling measures them again. Dragging moves the touched view within
 * those bounds and scrolls the list in proportion. hideRunnable is posted on the container after
 * release and removed on touch down or reset.
 */
package app.dialog;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.download.ActionRunnable;
import anim.AnimatorUpdateHandler;
import app.helpers.ActivityGuard;

public final class FastScrollHandler implements View.OnTouchListener {

    public final RecyclerView recyclerView;

    public final LinearLayout container;

    /**
     * Starts true, is cleared by the fling listener once the list is scrollable, and is set back
     * by reset.
     */
    public boolean autoHide = true;
    public boolean initialized;
    public boolean scrollable;
    public boolean touching;
    public boolean compactThumb;
    public int trackHeight;
    public int thumbTop;
    public int thumbBottomLimit;
    public int trackLength;
    public float touchStartY = 0f;
    /**
     * Gap in pixels kept between the thumb track and the top and bottom edges of the list.
     */
    public final int padding = ActivityGuard.dpToPx(6);
    public final ActionRunnable hideRunnable = new ActionRunnable(7, this);

    public FastScrollHandler(RecyclerView list, LinearLayout container) {
        this.recyclerView = list;
        this.container = container;
        list.addOnScrollListener(new FastScrollListener(this));
        list.setOnFlingListener(new FastScrollFlingListener(this));
    }

    /**
     * Call this when the list content changes, so the next fling measures the track again. It also
     * returns a compact thumb to full size and drops any pending hide.
     */
    public final void reset() {
        this.initialized = false;
        this.autoHide = true;
        this.scrollable = false;
        if (this.compactThumb) {
            this.compactThumb = false;
            this.animateThumb();
        }
        this.container.removeCallbacks(this.hideRunnable);
    }

    public final void animateThumb() {
        // Animates toward the size the flag names: with compactThumb true it runs from 60 dp to 15
        // dp, and with false from 15 dp to 60 dp. Callers therefore set the flag first, as reset
        // does.
        final int currentSize = this.compactThumb ? 15 : 60;
        final int targetSize = currentSize != 15 ? 15 : 60;
        ValueAnimator animator = ValueAnimator.ofInt(ActivityGuard.dpToPx(targetSize), ActivityGuard.dpToPx(currentSize));
        animator.setDuration(500);
        animator.addUpdateListener(new AnimatorUpdateHandler(3, this));
        animator.start();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        final int action = event.getActionMasked();
        LinearLayout ll = this.container;
        ActionRunnable ar = this.hideRunnable;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.touching = true;
                this.touchStartY = event.getY();
                ll.removeCallbacks(ar);
                break;
            case MotionEvent.ACTION_MOVE:
                // event.getY() is relative to the view, so shifting the view by the distance from
                // the down point keeps the finger over the same spot on the thumb.
                final float dY = event.getY() - this.touchStartY;
                float nextY = view.getY() + dY;
                if (nextY < this.thumbTop) {
                    nextY = this.thumbTop;
                } else if (nextY > this.thumbBottomLimit) {
                    nextY = this.thumbBottomLimit;
                }
                if (nextY != view.getY()) {
                    view.setY(nextY);
                    final float vProgress = nextY - this.thumbTop;
                    RecyclerView list = this.recyclerView;
                    int totalItemsCount = list.getAdapter().getItemCount();
                    // Maps the thumb position to an adapter position in proportion: with
                    // trackLength 800, the thumb 400 px down and 200 items, the list scrolls to
                    // position 100.
                    int offset = (int) ((vProgress / this.trackLength) * totalItemsCount);
                    list.scrollToPosition(offset);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.touching = false;
                // Hiding is scheduled 2 s after release or cancel, and the next touch down cancels
                // it.
                ll.postDelayed(ar, 2000);
                break;
            // Other actions are left unconsumed.
            default:
                return false;
        }

        return true;
    }
}
