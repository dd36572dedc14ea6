/*
 * One listener class dispatches on kind. Kind 12 forwards the clicked view to the browser activity
 * held in target, and any other kind does nothing.
 */
package compat;

import android.view.View;

import brivelin.app.lee.wvqwert.WvqwertActivityQw;

/** Click listener; kind 12: the browser's address bar (WvqwertActivityQw.addres_bar_click). */
public class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 12) {
            ((WvqwertActivityQw) target).addres_bar_click(view);
        }
    }
}
