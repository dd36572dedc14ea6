package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.browse.FolderLoader;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;

public final class StorageBackKeyListener implements DialogInterface.OnKeyListener {
    public final FolderDialogs listener;
    public StorageBackKeyListener(FolderDialogs listener) {
        this.listener = listener;
    }
    /**
     * Acts only on key release; key presses return false untouched.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        }
        boolean r = false;
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
            FolderDialogs _listener = listener;

            String currDirectory = _listener.getCurrentPath();
            if (currDirectory != null && !currDirectory.equals(FileqwertFolderActivityQw.rootPath)) {
                String parentFile = new File(currDirectory).getParent();
                if (parentFile != null) {
                    String newString = parentFile;
                    // From settings, a parent that isn't allowed leads straight to the storage
                    // list.
                    if (!_listener.fromSettings || SafHelper.isPathAllowed(parentFile)) {
                        // Going up from a storage root leads back to the storage list
                        for (String storage : FileqwertFolderActivityQw.storageRoots) {
                            if (storage.equals(parentFile)) {
                                newString = FileqwertFolderActivityQw.rootPath;
                                break;
                            }
                        }
                    } else {
                        newString = FileqwertFolderActivityQw.rootPath;
                    }
                    int lastPosition = FolderDialogs.lastPosition;
                    FolderLoader.load(lastPosition,_listener, newString, currDirectory);
                    r = true;
                }
            }
        }
        // r stays false at the storage list, at a path with no parent, or for any other key; the
        // dialog then cancels.
        if (!r) {
            dialog.cancel();
        }
        return r;
    }
}
