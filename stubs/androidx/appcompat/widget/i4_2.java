// Stand-in for appcompat internals (Toolbar.ExpandedActionViewMenuPresenter): not served here; reached only from library-role code no job runs.
package androidx.appcompat.widget;

public class i4_2 {
    // The expanded item
    public app.menu.MenuItemImpl q;
}
