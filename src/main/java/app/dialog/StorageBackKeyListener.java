/*
 * Makes the back key in the folder picker dialog move up one folder instead of closing it. On key
 * release it loads the parent of the current folder. It loads the storage list instead when the
 * parent is a storage root or, in settings mode, when SafHelper does not allow the parent. When
 * there is nothing to go up to, the dialog is cancelled.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.browse.FolderLoader;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;

public final class StorageBackKeyListener implements DialogInterface.OnKeyListener {
    public final FolderDialogs picker;
    public StorageBackKeyListener(FolderDialogs picker) {
        this.picker = picker;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Key-down events are left unconsumed, so each press acts only once, on release.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        }
        boolean handled = false;
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){

            String currDirectory = picker.getCurrentPath();
            if (currDirectory != null && !currDirectory.equals(FileqwertFolderActivityQw.rootPath)) {
                String parentFile = new File(currDirectory).getParent();
                if (parentFile != null) {
                    String target = parentFile;
                    if (!picker.fromSettings || SafHelper.isPathAllowed(parentFile)) {
                        // Going up from a storage root leads back to the storage list
                        for (String storage : FileqwertFolderActivityQw.storageRoots) {
                            // For example, with a storage root of /storage/emulated/0, backing out
                            // of /storage/emulated/0/DCIM goes to the storage list rather than to
                            // the root folder itself.
                            if (storage.equals(parentFile)) {
                                target = FileqwertFolderActivityQw.rootPath;
                                break;
                            }
                        }
                    } else {
                        target = FileqwertFolderActivityQw.rootPath;
                    }
                    int lastPosition = FolderDialogs.lastPosition;
                    // The folder being left is passed as the previous path, together with the
                    // saved lastPosition.
                    FolderLoader.load(lastPosition,picker, target, currDirectory);
                    handled = true;
                }
            }
        }
        // handled stays false at the storage list, at a path with no parent, or for any other key; the
        // dialog then cancels.
        if (!handled) {
            dialog.cancel();
        }
        return handled;
    }
}
