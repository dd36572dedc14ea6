/*
 * Turns on DragTouchListener's shared dragging flag on a long press, so the finger moves that
 * follow drag the view.
 */
package app.webview;

import android.view.View;

import brivelin.app.lee.wvqwert.WvqwertActivityQw;

/** A long press on the download button starts dragging it (DragTouchListener). */
public final class LongClickToDrag implements View.OnLongClickListener {
    public final WvqwertActivityQw activity;

    public LongClickToDrag(WvqwertActivityQw activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        DragTouchListener.dragging = true;
        // Returning true consumes the long press, so no click or context menu follows it.
        return true;
    }
}
