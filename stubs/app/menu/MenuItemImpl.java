// Stand-in for appcompat internals (MenuItemImpl): not served here; reached only from library-role code no job runs.
package app.menu;

public class MenuItemImpl {
    public int id;

    /**
     * Always false, whereas appcompat collapses the item's expanded action view.
     */
    public boolean collapseActionView() {
        return false;
    }
}
