/*
 * Brings the shown file list in line with a folder recheck. Renamed rows get their new file and
 * title from the renames map, missing rows are removed, and then the progress bar is hidden and
 * the selection refreshed.
 */
package app.tasks;

import android.view.View;

import app.dialog.FileItem;
import app.dialog.FileListAdapter;
import app.dialog.StorageLoadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Applies a recheck of the shown folder on the UI thread: rows whose file was renamed (by the
 * search screen) point at the new file, rows whose file is gone are removed.
 */
public final class FolderRecheckApplier implements Runnable {
    public final StorageLoadTask owner;
    public final FileListAdapter adapter;
    public final ArrayList renamed, missing;
    public final HashMap renames;
    public final int kind;

    public FolderRecheckApplier(StorageLoadTask owner, FileListAdapter adapter, ArrayList renamed, HashMap renames,
                        ArrayList missing, int kind) {
        this.owner = owner;
        this.adapter = adapter;
        this.renamed = renamed;
        this.renames = renames;
        this.missing = missing;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The activity may have closed while the recheck ran; then nothing is touched.
        if (app.helpers.ActivityGuard.isActivityGone(adapter.activity)) return;
        // Renames go first, while every index still points at the row it was computed for.
        for (Object o : renamed) {
            int index = (Integer) o;
            // An index past the end of the list is skipped.
            if (index >= adapter.items.size()) continue;
            FileItem item = (FileItem) adapter.items.get(index);
            // renames maps a row's old absolute path to its new path.
            File file = new File((String) renames.get(item.file.getAbsolutePath()));
            item.file = file;
            item.title = file.getName();
        }
        // The indices come highest first, so each removal leaves the lower ones in place.
        for (Object o : missing) {
            int index = (Integer) o;
            // Passing null removes the row at index.
            if (index < adapter.items.size()) adapter.updateItem(null, index);
        }
        // The progress bar is hidden and the selection refreshed only after all row changes.
        adapter.activity.progressBar.setVisibility(View.GONE);
        com.bumptech.glide.AppHelpers.updateSelection(adapter);
    }
}
