package menu;

import androidx.appcompat.widget.PopupMenu;

/** Shows a PopupMenu under the first commit's popup-helper names (isShowing, anchorView, showAt). */
public final class PopupPresenter {
    public final PopupMenu popup;
    /** The popup's anchor; a PopupMenu always has one. */
    public final Object anchorView;

    public PopupPresenter(PopupMenu popup, Object anchorView) {
        this.popup = popup;
        this.anchorView = anchorView;
    }

    public boolean isShowing() {
        return false;
    }

    public void showAt(int x, int y, boolean useOffsets, boolean showTitle) {
        popup.show();
    }
}
