// Stand-in for appcompat internals (MenuBuilder.Callback; same role as menu.MenuCallback under another R8 name): not served here; reached only from library-role code no job runs.
package app.menu;

import android.view.MenuItem;

import menu.MenuModel;

public interface MenuCallback extends menu.MenuCallback {
    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

    void notifyPanelOpened(MenuBuilder menu);

    @Override
    default boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        return false;
    }

    @Override
    default void onMenuModeChange(MenuModel menu) {
    }
}
