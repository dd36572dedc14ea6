/*
 * Shows the copy-paste panel and then calls the activity's own cp_click with the cut or copy
 * button as the clicked view, so the result is the same as tapping that button.
 */
package app.fileops;

import android.view.View;

import app.dialog.FileListAdapter;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

/** Copy / Move of the file action menu: takes the selection into the copy-paste panel. */
public final class SelectionTransfer {

    public static void copyOrMoveSelection(FileListAdapter adapter, boolean move) {
        FileqwertFolderActivityQw activity = adapter.activity;
        activity.cpContainer.setVisibility(View.VISIBLE);
        activity.cp_click(move ? activity.cutButton : activity.copyButton);
    }
}
