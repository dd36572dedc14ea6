// Stand-in for appcompat internals (MenuPresenter.Callback): not served here; reached only from library-role code no job runs.
package app.menu;

public interface PresenterCallback {
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onSubMenuSelected(MenuBuilder menu);
}
