// Stand-in for appcompat internals (ActionMenuPresenter): not served here; reached only from library-role code no job runs.
package standin.appcompat;

import app.menu.PresenterCallback;

public class ActionMenuPresenter {
    // The outer presenter callback
    public PresenterCallback callback;
    // The presenter's own menu
    public Object menu;
    // The id of the opened submenu item
    public int openSubMenuId;

    /**
     * Always false here; appcompat's presenter opens the overflow popup.
     */
    public boolean showOverflowMenu() {
        return false;
    }

    public boolean hideOverflowMenu() {
        return false;
    }

    public boolean isOverflowMenuShowing() {
        return false;
    }
}
