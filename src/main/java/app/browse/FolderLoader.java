/*
 * Runs the folder picker: showPath writes a readable path and keeps the raw one as the pathText
 * tag, load lists a folder on the shared executor and swaps in a new adapter on the UI thread, and
 * confirm checks and saves the chosen folder. Each new StorageAdapter takes over the old one's
 * lastTapped map, so earlier selections survive reloads.
 */
package app.browse;

import app.concurrent.AppUtils;
import app.dialog.FolderDialogs;
import app.dialog.SafHelper;
import app.dialog.StorageAdapter;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists a folder (or the storage list) into the folder picker dialog.
 */
public final class FolderLoader {

    /** Shows path in the picker's path line: "Label > DCIM > Camera"; the tag keeps the raw path. */
    public static void showPath(FolderDialogs dialog, String path) {
        String shown = path;
        if (path.equals(FileqwertFolderActivityQw.rootPath)) {
            shown = "Storage";
        } else {
            // Only the first matching root is relabelled; the break ends the search even when no
            // label was found, leaving the path as it was.
            for (String root : SafHelper.safRoots) {
                if (SafHelper.startsWithIgnoreCase(path, root)) {
                    String label = AppUtils.getStorageLabel(new File(root));
                    if (label != null) shown = SafHelper.replacePrefixIgnoreCase(path, root, label);
                    break;
                }
            }
            // Example: "/storage/emulated/0/DCIM/Camera" under a root labelled "Label" becomes
            // "Label/DCIM/Camera", then "Label > DCIM > Camera"; an unlabelled path only loses its
            // leading slash before the separators change.
            shown = SafHelper.replacePrefixIgnoreCase(shown, "/", "").replace("/", " > ");
        }
        dialog.pathText.setText(shown);
        dialog.pathText.setTag(path);
    }

    /**
     * Lists path sorted by sort (-1: the picker's saved order). The row last picked inside path,
     * or else the folder fromPath, is selected again.
     */
    public static void load(int sort, final FolderDialogs dialog, final String path, final String fromPath) {
        // Priority: an explicit sort, then the saved sortOrder, then lastPosition floored at 0;
        // with all three at -1 the order is 0.
        final int order = sort != -1 ? sort : FolderDialogs.sortOrder != -1 ? FolderDialogs.sortOrder : Math.max(FolderDialogs.lastPosition, 0);
        // The path line changes at once, before the listing arrives.
        showPath(dialog, path);
        AppUtils.getOrCreateExecutor().execute(() -> {
            // The storage root is not a real folder, so it lists the storage roots instead of
            // subfolders.
            final ArrayList folders = path.equals(FileqwertFolderActivityQw.rootPath)
                    ? AppUtils.getStorageRoots(dialog.activity)
                    : FolderDialogs.listSubfolders(path, dialog.folders, order);
            // Checked on the worker so nothing is posted to a closing activity.
            if (app.helpers.ActivityGuard.isActivityGone(dialog.activity)) return;
            dialog.activity.runOnUiThread(() -> {
                // The user may have moved to another folder while this one was listed; a result
                // for a folder that is no longer current is dropped.
                if (!path.equals(dialog.getCurrentPath())) return;
                StorageAdapter old = dialog.adapter;
                StorageAdapter adapter = new StorageAdapter(dialog, folders);
                if (old != null) adapter.lastTapped.putAll(old.lastTapped);
                int selected = -1;
                String saved = (String) adapter.lastTapped.get(path);
                if (saved != null) {
                    // Saved entries look like "folderPath<|ph|>position", and 6 is the separator's
                    // length: "/a/b<|ph|>3" gives position 3 and path "/a/b". The position is used
                    // only if it is still in range and the row there still has that path, so a
                    // changed listing falls back below.
                    int sep = saved.lastIndexOf("<|ph|>");
                    try {
                        int pos = Integer.parseInt(saved.substring(sep + 6));
                        if (sep > 0 && pos < folders.size()
                                && ((File) folders.get(pos)).getPath().equals(saved.substring(0, sep)))
                            selected = pos;
                    } catch (NumberFormatException ignore) {
                    }
                }
                // Otherwise select the folder the user came from, such as the child just left when
                // going up.
                if (selected == -1 && fromPath != null) {
                    for (int i = 0; i < folders.size(); i++)
                        if (((File) folders.get(i)).getAbsolutePath().equals(fromPath)) {
                            selected = i;
                            break;
                        }
                }
                adapter.selectedPosition = selected;
                dialog.adapter = adapter;
                dialog.recyclerView.setAdapter(adapter);
                // With no selection (-1) the list scrolls to the top.
                dialog.recyclerView.scrollToPosition(Math.max(selected, 0));
            });
        });
    }

    /**
     * Confirm of the picker: the selected row's folder, or else the folder shown, becomes the
     * download location.
     */
    public static void confirm(app.dialog.DialogShowListener listener, android.content.DialogInterface dialogInterface) {
        FolderDialogs dialog = (FolderDialogs) listener.owner;
        String path = dialog.getCurrentPath();
        StorageAdapter adapter = dialog.adapter;
        // The selection is bounds-checked because the adapter's items may have changed since the
        // row was picked.
        if (adapter != null && adapter.selectedPosition != -1 && adapter.selectedPosition < adapter.items.size())
            path = ((File) adapter.items.get(adapter.selectedPosition)).getAbsolutePath();
        // The root shows the storage list, which is not a folder that can hold files.
        if (path == null || path.equals(FileqwertFolderActivityQw.rootPath)) {
            app.helpers.ActivityGuard.showAlert(dialog.activity, "Alert", "Please choose a folder.");
            return;
        }
        File folder = new File(path);
        if (!folder.isDirectory() || !folder.canWrite()) {
            app.helpers.ActivityGuard.showAlert(dialog.activity, "Alert", "The app cannot save files in this folder, please choose another one.");
            return;
        }
        // The choice is stored under "sp_save_loc" and also set on DownloadQueue.saveDirectory, so
        // new downloads use it without reading the preference again.
        app.helpers.ActivityGuard.stringPref(dialog.activity, "sp_save_loc", path);
        app.download.DownloadQueue.saveDirectory = path;
        // The cast assumes the settings activity opened the picker whenever fromSettings is set;
        // row 2 there shows the save location.
        if (dialog.fromSettings)
            ((brivelin.app.lee.InstafbAppSettingsActivityQw) dialog.activity).adapter.updateItemText(2, path);
        // listener.target can carry a custom toast text; null falls back to the check mark, "Saved
        // to" and the path.
        String toast = (String) listener.target;
        android.widget.Toast.makeText(dialog.activity, toast != null ? toast : "\u2714 Saved to " + path,
                android.widget.Toast.LENGTH_SHORT).show();
        // Dismissal happens only on success; every failed check above returns with the picker
        // still open.
        dialogInterface.dismiss();
    }
}
