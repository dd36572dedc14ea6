/*
 * Handles clicks on the folder picker's action buttons, chosen by the action code given at
 * construction. Action 0 reloads the picker's current folder through FolderLoader, action 1 opens
 * a sort popup menu, and any other code opens the create-or-rename dialog for the current folder.
 * Actions other than 0 refuse to run at the storage list (the root path) and show a warning
 * instead. Every action does nothing while the picker has no current path.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.browse.FolderLoader;

import callbacks.MenuCallback;


import brivelin.app.lee.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;


public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final FolderDialogs picker;
    public ActionClickListener(FolderDialogs picker, int action) {
        this.action = action;
        this.picker = picker;
    }
    @Override
    public void onClick(View view) {
        // The path is read again on each click, so each action follows whatever folder the picker
        // shows at that moment.
        switch (action) {
            case 0:
                String path = picker.getCurrentPath();
                if (path != null) {
                    FolderLoader.load(-1, picker, FileqwertFolderActivityQw.rootPath, path);
                }
                break;
            case 1:
                String path2 = picker.getCurrentPath();
                if (path2 != null) {
                    if (path2.equals(FileqwertFolderActivityQw.rootPath)) {
                        FileqwertFolderActivityQw.warnUnsupported(picker.activity);
                    } else {
                        PopupMenu popup = new PopupMenu(picker.activity, view);
                        popup.inflate(R.menu.fileqwert_sort_storage_dia_qw);
                        int lastPosition = FolderDialogs.lastPosition;
                        // Only two items are ever marked: a stored lastPosition of 0 checks item
                        // 0, and any other value, for example 3, checks item 1.
                        int checkedIndex = lastPosition == 0 ? 0 : 1;
                        popup.getMenu().getItem(checkedIndex).setChecked(true);
                        // The callback receives the same lastPosition and path, plus the popup's
                        // menu.
                        popup.setOnMenuItemClickListener(new MenuCallback(this, lastPosition, path2, popup.getMenu()));
                        popup.show();
                    }
                }
                break;
            default:
                String path3 = picker.getCurrentPath();
                if (path3 != null) {
                    if (path3.equals(FileqwertFolderActivityQw.rootPath)) {
                        FileqwertFolderActivityQw.warnUnsupported(picker.activity);
                    } else {
                        FolderDialogs.showCreateOrRenameDialog(picker.activity, picker, path3, null);
                    }
                }
                break;
        }
    }
}
