package l;

import androidx.appcompat.widget.PopupMenu;

/** Shows a PopupMenu under the first commit's popup-helper names: b() showing, f anchor, d() show. */
public final class a0_2 {
    public final PopupMenu popup;
    /** The popup's anchor; a PopupMenu always has one. */
    public final Object f;

    public a0_2(PopupMenu popup, Object anchor) {
        this.popup = popup;
        this.f = anchor;
    }

    public boolean b() {
        return false;
    }

    public void d(int x, int y, boolean useOffsets, boolean showTitle) {
        popup.show();
    }
}
