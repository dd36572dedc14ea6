package androidx.appcompat.widget;

import android.view.View;
import android.widget.ImageButton;

import brivelin.app.lee.R;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

/**
 * Browser toolbar state (not part of appcompat): a, b, c are hidden while the address is edited;
 * d is the close button, showing e normally and f while editing.
 */
public final class x_2 {
    public final Object a, b, c, d, e, f;

    public x_2(WvqwertActivityQw activity) {
        a = activity.findViewById(R.id.cxwbv_nav_bar_lock);
        b = activity.findViewById(R.id.cxwbv_nav_bar_refresh);
        c = activity.findViewById(R.id.cxwbv_nav_bar_misc);
        ImageButton close = activity.findViewById(R.id.cxwbv_nav_bar_close);
        d = close;
        e = close.getDrawable();
        f = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.abc_ic_ab_back_material);
    }
}
