// Stand-in for appcompat internals (PopupMenu.OnMenuItemClickListener): not served here; reached only from library-role code no job runs.
package androidx.appcompat.widget;

public interface y2_2 {
    boolean onMenuItemClick(android.view.MenuItem item);
}
