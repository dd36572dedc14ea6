/*
 * Lets a view be dragged inside its parent once a long press has turned on the shared dragging
 * flag. On down it records the gap between the view's position and the finger's screen position.
 * While dragging, each move places the view at the finger plus that gap, held inside the parent.
 * Up or cancel clears the flag and consumes the event.
 */
package app.webview;

import android.view.MotionEvent;
import android.view.View;

import brivelin.app.lee.wvqwert.WvqwertActivityQw;

/** Moves the download button with the finger once a long press (LongClickToDrag) started a drag. */
public final class DragTouchListener implements View.OnTouchListener {
    /**
     * Static, so one flag is shared by every instance; LongClickToDrag sets it, and only up or
     * cancel here clear it.
     */
    public static boolean dragging;
    public final WvqwertActivityQw activity;
    public float offsetX, offsetY;

    public DragTouchListener(WvqwertActivityQw activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                offsetX = v.getX() - event.getRawX();
                offsetY = v.getY() - event.getRawY();
                // Not consumed, so the view still sees the press and can detect the long click.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging)
                    return false;
                View parent = (View) v.getParent();
                // Held between 0 and parent width minus view width, e.g. with a parent of 1080 and
                // a view of 200, a finger at rawX 1000 with an offset of 300 gives 1300, which is
                // held at 880.
                float x = Math.max(0, Math.min(event.getRawX() + offsetX, parent.getWidth() - v.getWidth()));
                float y = Math.max(0, Math.min(event.getRawY() + offsetY, parent.getHeight() - v.getHeight()));
                v.setX(x);
                v.setY(y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Consuming the up that ends a drag keeps the view's own touch handling from
                    // also treating it as a click.
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
