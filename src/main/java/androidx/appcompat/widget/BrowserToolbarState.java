/*
 * Looks up the browser toolbar's lock, refresh, misc and close views once, and keeps both the
 * close button's starting drawable and the platform back arrow so callers can swap the icon and
 * later restore it. The fields are typed Object, so users cast them back.
 */
package androidx.appcompat.widget;

import android.view.View;
import android.widget.ImageButton;

import brivelin.app.lee.R;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

/**
 * Browser toolbar state (not part of appcompat): the lock, refresh and misc buttons are hidden
 * while the address is edited; the close button shows closeIcon normally and backIcon while editing.
 */
public final class BrowserToolbarState {
    public final Object lockButton, refreshButton, miscButton, closeButton, closeIcon, backIcon;

    public BrowserToolbarState(WvqwertActivityQw activity) {
        lockButton = activity.findViewById(R.id.cxwbv_nav_bar_lock);
        refreshButton = activity.findViewById(R.id.cxwbv_nav_bar_refresh);
        miscButton = activity.findViewById(R.id.cxwbv_nav_bar_misc);
        ImageButton close = activity.findViewById(R.id.cxwbv_nav_bar_close);
        closeButton = close;
        // Construct only after the layout is set, because a missing close view makes this line
        // throw.
        closeIcon = close.getDrawable();
        backIcon = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.abc_ic_ab_back_material);
    }
}
