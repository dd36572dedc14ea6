// Stand-in for appcompat internals (ActionMenuPresenter with its R8-renamed members): not served here; reached only from library-role code no job runs.
package standin.appcompat;

import app.menu.PresenterCallback;

public class ActionMenuPresenter extends androidx.appcompat.widget.n_2 {
    // The outer presenter callback
    public PresenterCallback t;
    // The presenter's own menu
    public Object r;
    // The id of the opened submenu item
    public int N;

    // showOverflowMenu
    public boolean n() {
        return false;
    }

    // hideOverflowMenu
    public boolean d() {
        return false;
    }
}
