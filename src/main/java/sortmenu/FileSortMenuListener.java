/*
 * Handles a pick in the file list's sort popup. The picked item's position among the menu's first
 * three items becomes the sort index. That index is stored on the activity, in the static
 * savedSortOrder and through intPref under "file_order_key", and then the folder is listed again.
 */
package sortmenu;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import listing.FileListOps;

/**
 * The sort menu of the file list: newest (0), name (1) or largest (2) first; the choice is saved
 * and the folder listed again in that order.
 */
public final class FileSortMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final FileqwertFolderActivityQw activity;
    public final String path;

    public FileSortMenuListener(FileqwertFolderActivityQw activity, String path, android.view.Menu menu) {
        this.activity = activity;
        this.path = path;
        this.menu = menu;
    }

    /** The popup's menu; its items are newest, name and largest, in that order. */
    public android.view.Menu menu;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int index = -1;
        // Only the first three items can match, so an item from elsewhere or a null menu leaves
        // index -1 and the click is not consumed.
        for (int i = 0; menu != null && i < menu.size() && i < 3; i++)
            if (menu.getItem(i) == item) index = i;
        if (index == -1) return false;
        item.setChecked(true);
        activity.sortOrder = index;
        FileqwertFolderActivityQw.savedSortOrder = index;
        app.helpers.ActivityGuard.intPref(activity, "file_order_key", index);
        // Relisting happens only if the adapter exists and the activity still shows the folder
        // this menu was opened for.
        if (activity.adapter != null && path.equals(activity.getCurrentPath()))
            FileListOps.openFolder(activity.adapter, path, null);
        return true;
    }
}
