/*
 * Handles a pick in the folder picker's sort popup. It finds which of the first two menu items was
 * tapped, then stores that index as the picker's sort order and last position and in the prefs. It
 * lists the folder again only when the index differs from sort, the order given when the callback
 * was made.
 */
package callbacks;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.browse.FolderLoader;
import app.dialog.ActionClickListener;
import app.dialog.FolderDialogs;

/**
 * The sort menu of the folder picker: newest (0) or name (1) first; saved as "dir_order_key" and
 * the folder listed again.
 */
public final class MenuCallback implements PopupMenu.OnMenuItemClickListener {
    public final Object owner;
    public final int sort;
    public final Object path;
    /** The popup's menu; its items are newest and name, in that order. */
    public Menu menu;

    public MenuCallback(Object owner, int sort, Object path, Menu menu) {
        this.owner = owner;
        this.sort = sort;
        this.path = path;
        this.menu = menu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int index = -1;
        // Matched by identity against at most the first two items; a null menu leaves index at -1.
        for (int i = 0; menu != null && i < menu.size() && i < 2; i++)
            if (menu.getItem(i) == item) index = i;
        // Any other item is not handled here, so returning false lets other handlers see it.
        if (index == -1) return false;
        FolderDialogs dialog = ((ActionClickListener) owner).picker;
        FolderDialogs.lastPosition = FolderDialogs.sortOrder = index;
        app.helpers.ActivityGuard.intPref(dialog.activity, "dir_order_key", index);
        // Picking the order already in force saves it but skips the reload.
        if (index != sort) FolderLoader.load(index, dialog, (String) path, null);
        return true;
    }
}
