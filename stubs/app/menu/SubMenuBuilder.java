// Stand-in for appcompat internals (SubMenuBuilder): not served here; reached only from library-role code no job runs.
package app.menu;

public abstract class SubMenuBuilder extends MenuBuilder {
    public MenuItemImpl item;
}
