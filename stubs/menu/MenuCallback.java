// Stand-in for appcompat internals (MenuBuilder.Callback): not served here; reached only from library-role code no job runs.
package menu;

public interface MenuCallback {
    boolean onMenuItemSelected(MenuModel menu, android.view.MenuItem item);

    void onMenuModeChange(MenuModel menu);
}
