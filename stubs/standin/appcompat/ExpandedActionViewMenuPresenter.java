// Stand-in for appcompat internals (Toolbar.ExpandedActionViewMenuPresenter): not served here; reached only from library-role code no job runs.
package standin.appcompat;

public class ExpandedActionViewMenuPresenter {
    // The expanded item
    public app.menu.MenuItemImpl currentExpandedItem;
}
