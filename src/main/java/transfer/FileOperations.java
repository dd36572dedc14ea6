/*
 * Turns paste, conflict and delete choices into background runs. pasteItems either starts at once
 * with the remembered conflict choice or shows a dialog whose OK ends in confirmConflict.
 * confirmDelete resolves storage grants before calling deleteItems. Every path ends in start,
 * which builds a CopyState, a progress dialog and a FolderCopyTask and runs the task on the shared
 * executor. lacksSpace is the free-space check FileTransfer relies on, and getUniqueFile picks a
 * free name.
 */
package transfer;

import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import app.concurrent.AppUtils;
import app.dialog.CopyProgressDialog;
import app.dialog.FileItem;
import app.dialog.FileListAdapter;
import app.dialog.FolderCopyTask;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw;

import state.CopyState;

import java.io.File;
import java.util.ArrayList;

/**
 * Starts paste (copy or move) and delete runs of the file manager, and the file name helpers
 * they use.
 */
public class FileOperations {

    /**
     * Pastes the items collected in adapter.filteredItems into dir. mode is "cp_copy" or
     * "cp_move"; askMode 1 asks what to do with names that already exist in dir.
     */
    public static void pasteItems(File dir, FileListAdapter adapter, String mode, int askMode, Uri safUri) {
        FileqwertFolderActivityQw activity = adapter.activity;
        // The clipboard is used up by this paste; the next cut must be recorded anew.
        activity.pendingMoveIndex = -1;
        ArrayList items = adapter.filteredItems;
        // An empty or null selection ends the paste, after the clipboard mark has already been
        // cleared.
        if (items == null || items.isEmpty()) return;
        boolean move = mode.equals("cp_move");
        // The remembered conflict choice indexes the three boxes below in the order replace, keep,
        // none; FileTransfer.collectEntries skips existing names when it is 2.
        int conflict = FileqwertFolderActivityQw.savedCopyMove;
        boolean clash = false;
        for (Object o : items) {
            if (new File(dir, ((FileItem) o).file.getName()).exists()) {
                clash = true;
                break;
            }
        }
        // The dialog appears only on a clash, and then only when askMode is 1 or no valid choice
        // is remembered. A saved -1, from an OK with no box checked, asks again next time, while a
        // saved 0 with askMode 0 pastes directly.
        if (clash && (askMode == 1 || conflict < 0 || conflict > 2)) {
            // The settings' conflict panel: one of the three boxes (ActionClickListener 1 unchecks
            // the others), "Ask every time" (ToggleListener 2); OK is DialogButtonListener kind 7 (DialogShowListener 1).
            android.view.View panel = activity.getLayoutInflater().inflate(brivelin.app.lee.R.layout.fileqwert_copy_move_qw, null);
            android.widget.CheckBox[] boxes = {panel.findViewById(brivelin.app.lee.R.id.lxfm_fol_act_cm_replace),
                    panel.findViewById(brivelin.app.lee.R.id.lxfm_fol_act_cm_keep), panel.findViewById(brivelin.app.lee.R.id.lxfm_fol_act_cm_none)};
            for (int i = 0; i < boxes.length; i++) {
                boxes[i].setChecked(i == conflict);
                boxes[i].setOnClickListener(new ads.ActionClickListener(boxes, null, boxes[i], 1));
            }
            android.widget.CheckBox ask = panel.findViewById(brivelin.app.lee.R.id.lxfm_fol_act_cm_ask);
            ask.setChecked(FileqwertFolderActivityQw.savedCopyMoveAsk == 1);
            ask.setOnCheckedChangeListener(new ads.ToggleListener(2, activity));
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("Some items already exist").setView(panel)
                    .setNegativeButton("Cancel", null).setPositiveButton("OK", null).create();
            // The show listener carries dir, adapter, mode and safUri so the OK button can start
            // the paste later; this call returns without pasting.
            dialog.setOnShowListener(new ads.DialogShowListener(dialog, boxes, activity, dir, adapter, mode, safUri));
            dialog.show();
            return;
        }
        start(adapter, dir, move, false, conflict, safUri);
    }

    /** OK of the conflict dialog: remembers the checked box as the settings do, then pastes with it. */
    public static void confirmConflict(ads.DialogShowListener listener, android.content.DialogInterface dialog) {
        // The listener's fields are read back by type: holder is the box array, view the target
        // folder, data the adapter, path the mode and json the tree uri.
        android.widget.CheckBox[] boxes = (android.widget.CheckBox[]) listener.holder;
        int which = -1;
        // The last checked box wins; with none checked which stays -1, and since that value is
        // saved, the next clash asks again.
        for (int i = 0; i < boxes.length; i++) if (boxes[i].isChecked()) which = i;
        dialog.dismiss();
        FileqwertFolderActivityQw.savedCopyMove = which;
        app.helpers.ActivityGuard.intPref(listener.activity, "copy_move", which);
        start((FileListAdapter) listener.data, (File) listener.view, "cp_move".equals(listener.path), false, which, (Uri) listener.json);
    }

    /** Deletes the items collected in adapter.filteredItems. */
    public static void deleteItems(FileListAdapter adapter, Uri safUri) {
        // A delete has no target folder and no conflict choice, so dir is null and conflict is -1.
        start(adapter, null, false, true, -1, safUri);
    }

    /** Confirm of the delete dialog: deletes the selected rows, asking for a grant where needed. */
    public static void confirmDelete(app.dialog.DialogShowListener listener, android.content.DialogInterface dialog) {
        FileListAdapter adapter = (FileListAdapter) listener.owner;
        FileqwertFolderActivityQw activity = (FileqwertFolderActivityQw) listener.target;
        dialog.dismiss();
        ArrayList<FileItem> items = listing.FileListOps.collectSelected(adapter, null, -1);
        if (items.isEmpty()) return;
        // The parent of the first item alone decides which grant is sought for the whole
        // selection.
        String folder = items.get(0).file.getParent();
        Uri safUri = null;
        // Under scoped storage, a folder that isStoragePath matches against the roots is refused
        // with an explanation dialog, and nothing is deleted.
        if (AppUtils.hasScopedStorage()) {
            if (app.helpers.CompatUtils.isStoragePath(folder, app.dialog.SafHelper.safRoots)) {
                app.helpers.CompatUtils.showAlertDialog(activity, "Delete",
                        app.helpers.CompatUtils.buildDirectoryBlockedMessage("Deleting"),
                        app.dialog.SafHelper.safRoots, folder, null, dialog);
                return;
            }
            // A folder under Download on any root needs no grant; anywhere else a tree uri is
            // requested, and a null answer aborts the delete.
            boolean inDownload = false;
            for (String root : app.dialog.SafHelper.safRoots)
                if (app.dialog.SafHelper.startsWithIgnoreCase(folder,
                        new File(root, android.os.Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()))
                    inDownload = true;
            if (!inDownload) {
                safUri = app.helpers.CompatUtils.requestStorageUri(activity, folder, false, false);
                if (safUri == null) return;
            }
        } else if (!app.dialog.SafHelper.isPathAllowed(folder)) {
            safUri = app.dialog.SafHelper.getSafUri(activity, folder, false, false);
            if (safUri == null) return;
        }
        // The run takes its items from adapter.filteredItems (see FileTransfer.collectEntries), so
        // the selection must be stored there before deleteItems.
        adapter.filteredItems = items;
        deleteItems(adapter, safUri);
    }

    private static void start(FileListAdapter adapter, File dir, boolean move, boolean delete, int conflict, Uri safUri) {
        FileqwertFolderActivityQw activity = adapter.activity;
        CopyState state = new CopyState();
        CopyProgressDialog holder = new CopyProgressDialog(activity,
                delete ? "Deleting..." : move ? "Moving..." : "Copying...");
        FolderCopyTask task = new FolderCopyTask(adapter, holder, state);
        task.targetDir = dir;
        task.isMove = move;
        // verifyTargets is true only for a delete, and replaceExisting only for a copy that is
        // neither a move nor a delete.
        task.verifyTargets = delete;
        task.replaceExisting = !move && !delete;
        task.conflictMode = conflict;
        task.sourceUri = safUri;
        task.fromSearch = activity instanceof FileqwertFolderActivitySearchQw;
        // Cancel stops the run after the file in progress; the result dialog follows as usual.
        holder.dialog.setOnShowListener(new ads.ButtonShowListener(holder, state));
        holder.dialog.show();
        AppUtils.getOrCreateExecutor().execute(task);
    }

    /** A file in dir named like name that does not exist yet: "a.txt", "a (1).txt", ... */
    public static File getUniqueFile(File dir, String name) {
        File f = new File(dir, name);
        if (!f.exists()) return f;
        // Only a dot after the first character splits off an extension, so "a.tar.gz" gives "a.tar
        // (1).gz" and ".nomedia" gives ".nomedia (1)".
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; ; i++) {
            f = new File(dir, base + " (" + i + ")" + ext);
            if (!f.exists()) return f;
        }
    }

    /** True when the volume of targetDir has less free space than src (with its content) needs. */
    public static boolean lacksSpace(File src, String targetDir) {
        long size = 0;
        if (src.isDirectory()) {
            // For a folder, walkTree sums the sizes of all files beneath it into totalBytes, and
            // folders add nothing themselves.
            app.dialog.ScanProgress p = new app.dialog.ScanProgress(false, false, false, false);
            FileTransfer.walkTree(src, null, p);
            size = p.totalBytes;
        } else size = src.length();
        // getUsableSpace returns 0 for a path that names no partition, so a missing target reports
        // lacking space for any non-empty source.
        return new File(targetDir).getUsableSpace() < size;
    }
}
