/*
 * Does the work of a copy, move or delete run, trying plain java.io first and falling back to a
 * granted document tree where that fails. collectEntries filters the selection once. transferFile
 * dispatches to deleteTree or copyTree, using rename as a shortcut for same-volume moves. The SAF
 * methods map a File to a document uri through findDocumentUri. All of them share one CopyState:
 * cancelled is polled between files and buffers, progress advances through updateProgress, and
 * rootUris supplies the grants for deletions.
 */
package transfer;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import app.dialog.CopyProgressDialog;
import app.dialog.FileInfoUpdater;
import app.dialog.FileItem;
import app.dialog.FileListAdapter;
import app.dialog.SafHelper;
import app.dialog.ScanProgress;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import state.CopyState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The copy, move and delete engine of the file manager: plain file operations, and the same
 * through the storage access framework (document tree grants) where plain writes are refused.
 * Methods return null on success or an error text.
 */
public final class FileTransfer {

    /** The selected items that still exist and may go to targetDir (null for a delete). */
    public static ArrayList<FileItem> collectEntries(FileListAdapter adapter, File targetDir, int conflictMode) {
        ArrayList<FileItem> out = new ArrayList<>();
        ArrayList items = adapter.filteredItems;
        // The selection is taken and cleared in one step, so a second call gets nothing until the
        // adapter is filled again.
        adapter.filteredItems = null;
        if (items == null) return out;
        String target = targetDir != null ? targetDir.getAbsolutePath() : null;
        for (Object o : items) {
            FileItem fi = (FileItem) o;
            File f = fi.file;
            if (f == null || !f.exists()) continue;
            if (target != null) {
                String src = f.getAbsolutePath();
                // A folder cannot go into itself or one of its own subfolders.
                if (target.equals(src) || target.startsWith(src + "/")) continue;
                // Conflict mode 2 drops items whose name already exists in the target; for a
                // delete only the existence check applies.
                if (conflictMode == 2 && new File(targetDir, f.getName()).exists()) continue;
            }
            out.add(fi);
        }
        return out;
    }

    /** The storage root that holds path, or null. */
    public static String rootOf(String path) {
        // Roots are tried in array order with a case-insensitive prefix test, and the first match
        // wins.
        for (String r : SafHelper.safRoots)
            if (SafHelper.startsWithIgnoreCase(path, r)) return r;
        return null;
    }

    public static boolean isDifferentVolume(String a, String b) {
        String ra = rootOf(a), rb = rootOf(b);
        // A path under no known root always counts as a different volume, even when both paths are
        // outside every root.
        return ra == null || !ra.equalsIgnoreCase(rb);
    }

    /**
     * Walks dir: every folder (dir included) goes to dirs when given; every file is counted into
     * progress (dirCount, totalBytes) and listed in its skippedFiles when given.
     */
    public static void walkTree(File dir, ArrayList<File> dirs, ScanProgress progress) {
        if (dirs != null) dirs.add(dir);
        File[] list = dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            if (f.isDirectory()) {
                walkTree(f, dirs, progress);
            } else if (progress != null) {
                // dirCount is incremented once per file here; updateProgress uses the larger of it
                // and fileCount as the total.
                progress.dirCount++;
                progress.totalBytes += f.length();
                if (progress.skippedFiles != null) progress.skippedFiles.add(f);
            }
        }
    }

    /** The document uri of file inside the granted tree, or null when the tree does not hold it. */
    public static Uri findDocumentUri(Uri tree, File file) {
        if (tree == null || file == null) return null;
        String treeId;
        try {
            // A uri that is not a tree uri makes getTreeDocumentId throw, and that is answered
            // with null.
            treeId = DocumentsContract.getTreeDocumentId(tree);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // A tree document id has the form volume:path, such as primary:Download/Music; without a
        // colon nothing can be mapped.
        int colon = treeId.indexOf(':');
        if (colon < 0) return null;
        String volume = treeId.substring(0, colon);
        String treePath = treeId.substring(colon + 1);
        String path = file.getAbsolutePath();
        String root = null;
        String[] roots = SafHelper.safRoots;
        for (int i = 0; i < roots.length; i++) {
            // The volume primary maps to the first root, and any other volume id must equal the
            // last path segment of a root.
            boolean sameVolume = volume.equalsIgnoreCase("primary") ? i == 0
                    : new File(roots[i]).getName().equalsIgnoreCase(volume);
            if (sameVolume && SafHelper.startsWithIgnoreCase(path, roots[i])) {
                root = roots[i];
                break;
            }
        }
        if (root == null) return null;
        String rel = path.substring(root.length());
        while (rel.startsWith("/")) rel = rel.substring(1);
        // An empty tree path grants the whole volume; otherwise rel must equal the tree folder or
        // lie inside it, case-insensitively. With Download granted, Download/a.txt passes and
        // Downloads/a.txt is refused.
        if (!treePath.isEmpty() && !(rel.equalsIgnoreCase(treePath)
                || rel.toLowerCase().startsWith(treePath.toLowerCase() + "/")))
            return null;
        return DocumentsContract.buildDocumentUriUsingTree(tree, volume + ":" + rel);
    }

    private static String mimeOf(File f) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        // The extension is lower-cased before lookup, and no dot or an unknown extension yields
        // application/octet-stream.
        String mime = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return mime != null ? mime : "application/octet-stream";
    }

    private static String copyStream(InputStream in, OutputStream out, ScanProgress progress, CopyState state) throws java.io.IOException {
        byte[] buf = new byte[64 * 1024];
        int n;
        try {
            while ((n = in.read(buf)) != -1) {
                // Cancel is checked once per block, so a cancelled copy stops within one block and
                // returns Cancelled, leaving a partial output for the caller to remove.
                if (state != null && state.cancelled) return "Cancelled";
                out.write(buf, 0, n);
            }
        } finally {
            // Both streams are closed on every path; a failure closing the input is ignored, while
            // one closing the output propagates as an IOException.
            try { in.close(); } catch (java.io.IOException ignore) { }
            out.close();
        }
        return null;
    }

    /**
     * Copies (or moves) the files directly inside the folder src into the folder dest through the
     * tree; destDoc is dest's document uri. Failures go to failed.
     */
    public static String transferWithSaf(Activity act, File src, File targetDir, File dest, Uri tree, Uri destDoc,
                                         ArrayList failed, CopyProgressDialog holder, CopyState state,
                                         boolean move, boolean volumeChange) {
        // Only files directly in src are handled here, and subfolders are skipped.
        File[] list = src.listFiles();
        if (list == null) return null;
        String err = null;
        for (File f : list) {
            if (state.cancelled) break;
            if (f.isDirectory()) continue;
            File destFile = new File(dest, f.getName());
            updateProgress(act, holder, f, destFile, (ScanProgress) state.progress);
            String e = move
                    ? moveWithSaf(act, f, dest, volumeChange, tree, destDoc, f.getName(), state)
                    : copyWithSaf(act, f, dest, tree, destDoc, f.getName());
            // A failed file is recorded and the loop goes on, unless the target folder vanished or
            // the volume lacks room for this file; either of those ends the folder at once.
            if (e != null) {
                failed.add(f);
                err = e;
                if (!targetDir.exists()) return "Target Folder Not Found";
                if (FileOperations.lacksSpace(f, dest.getAbsolutePath())) return "Insufficient Storage";
            }
        }
        return err;
    }

    /** Deletes file (a folder with its content) with plain access, or through the root's grant. */
    public static void deleteWithRoots(Activity act, File file, HashMap rootUris) {
        // Plain deletion comes first and counts as success when the file is gone afterwards.
        if (deleteRecursive(file)) return;
        if (rootUris == null) return;
        String root = rootOf(file.getAbsolutePath());
        Object val = rootUris.get(root);
        // When the file's root has no entry, or the file lies under no root, every content grant
        // in the map is tried until one deletes it.
        if (val == null) {
            // Under scoped storage the grants are kept per folder; try each one.
            for (Object v : rootUris.values())
                if (v instanceof String && ((String) v).startsWith("content:")
                        && deleteWithSaf(act, file, Uri.parse((String) v)) == null) return;
            return;
        }
        String s = (String) val;
        if (s.startsWith("content:")) deleteWithSaf(act, file, Uri.parse(s));
    }

    private static boolean deleteRecursive(File file) {
        if (file.isDirectory()) {
            File[] list = file.listFiles();
            if (list != null) for (File f : list) deleteRecursive(f);
        }
        // Children are deleted first and their failures are not reported; a folder that still has
        // children then fails its own delete.
        return file.delete() || !file.exists();
    }

    public static void updateProgress(Activity act, CopyProgressDialog holder, File src, File dest, ScanProgress progress) {
        if (progress == null) return;
        // The file that was current until now is counted as fully copied only when the next one
        // starts. With files of 10 and 20 bytes, copiedBytes is 10 during the second.
        if (progress.currentFile != null) progress.copiedBytes += progress.currentFile.length();
        progress.currentFile = dest != null ? dest : src;
        progress.fileCount++;
        if (holder != null && act instanceof FileqwertFolderActivityQw) {
            String where = dest != null && dest.getParentFile() != null ? dest.getParentFile().getName() : "delete";
            // The dialog update is posted to the UI thread because this runs on the worker; the
            // total shown is the larger of the scanned count and the files seen so far.
            act.runOnUiThread(new FileInfoUpdater((FileqwertFolderActivityQw) act, holder, src, where,
                    progress.fileCount, Math.max(progress.dirCount, progress.fileCount)));
        }
    }

    public static String deleteWithSaf(Activity act, File file, Uri tree) {
        Uri doc = findDocumentUri(tree, file);
        if (doc == null) return "Error: [SAF DEL]Doc uri is null";
        try {
            // A false result is a failure, while an exception still counts as success if the file
            // no longer exists.
            if (DocumentsContract.deleteDocument(act.getContentResolver(), doc)) return null;
        } catch (Exception e) {
            if (!file.exists()) return null;
        }
        return "Error: [SAF DEL]Delete failed";
    }

    /** Copies the file src into targetDir under name; targetDoc may be null (looked up). */
    public static String copyWithSaf(Activity act, File src, File targetDir, Uri tree, Uri targetDoc, String name) {
        if (!targetDir.exists()) return "Target Folder Not Found";
        if (targetDoc == null) targetDoc = findDocumentUri(tree, targetDir);
        if (targetDoc == null) return "Error: [SAF CP]Target folder uri is null";
        ContentResolver resolver = act.getContentResolver();
        Uri out = null;
        try {
            File existing = new File(targetDir, name);
            // An existing file of that name is removed first, so createDocument gets a free name.
            if (existing.exists()) {
                Uri old = findDocumentUri(tree, existing);
                if (old != null) DocumentsContract.deleteDocument(resolver, old);
            }
            out = DocumentsContract.createDocument(resolver, targetDoc, mimeOf(src), name);
            if (out == null) return "Error: [SAF CP]File creation failed";
            // This copy is not cancellable and reports no progress of its own; copyStream's result
            // is returned as it is.
            return copyStream(new FileInputStream(src), resolver.openOutputStream(out), null, null);
        } catch (Exception e) {
            // A half-written document is removed, and a full volume is reported as Insufficient
            // Storage before the generic error text.
            if (out != null) {
                try { DocumentsContract.deleteDocument(resolver, out); } catch (Exception ignore) { }
            }
            if (FileOperations.lacksSpace(src, targetDir.getAbsolutePath())) return "Insufficient Storage";
            return "Error: [SAF CP]" + e.getMessage();
        }
    }

    public static String moveWithSaf(Activity act, File src, File targetDir, boolean volumeChange, Uri tree,
                                     Uri targetDoc, String name, CopyState state) {
        if (!targetDir.exists()) return "Target Folder Not Found";
        // moveDocument is tried only within one volume, on API 24 or later and when the name stays
        // the same; it needs the uris of the file, its parent and the target.
        if (!volumeChange && Build.VERSION.SDK_INT >= 24 && name.equals(src.getName())) {
            Uri doc = findDocumentUri(tree, src);
            Uri parent = findDocumentUri(tree, src.getParentFile());
            Uri target = targetDoc != null ? targetDoc : findDocumentUri(tree, targetDir);
            if (doc != null && parent != null && target != null) {
                try {
                    if (DocumentsContract.moveDocument(act.getContentResolver(), doc, parent, target) != null)
                        return null;
                } catch (Exception ignore) {
                    // falls back to copy and delete
                }
            }
        }
        // Otherwise, or if the move fails, the file is copied and the source then deleted: plainly
        // first, then through the root grants, then through this tree.
        String err = copyWithSaf(act, src, targetDir, tree, targetDoc, name);
        if (err != null) return err;
        if (!deleteRecursive(src)) {
            deleteWithRoots(act, src, state.rootUris);
            if (src.exists() && deleteWithSaf(act, src, tree) != null)
                return "Error: [SAF MV]Source not deleted";
        }
        return null;
    }

    /**
     * Plain copy, move or delete of src (a file or a folder). Files that fail go to failed.
     */
    public static String transferFile(File src, File dest, File targetDir, ArrayList failed,
                                      boolean copy, boolean move, boolean delete, Activity act,
                                      CopyProgressDialog holder, CopyState state) {
        ScanProgress progress = (ScanProgress) state.progress;
        if (delete) {
            return deleteTree(act, src, failed, holder, state);
        }
        if (targetDir == null || !targetDir.exists()) return "Target Folder Not Found";
        // Replacing a file or folder with itself leaves it as it is.
        if (dest.getAbsolutePath().equals(src.getAbsolutePath())) return null;
        // Before a single file is moved, an existing different file at dest is deleted, which lets
        // the rename below succeed.
        if (move && !src.isDirectory() && dest.exists() && !dest.equals(src)) dest.delete();
        // Rename is the fast path for a move on the same volume when no volume change was chosen
        // and dest is free; if renameTo fails, the copy below runs instead.
        if (move && !isDifferentVolume(src.getAbsolutePath(), targetDir.getAbsolutePath())
                && !"yes".equals(state.volumeChange) && !dest.exists()) {
            updateProgress(act, holder, src, dest, progress);
            if (src.renameTo(dest)) return null;
        }
        String err = copyTree(src, dest, targetDir, failed, act, holder, state);
        // The source of a move is removed only after a complete, uncancelled copy, and a source
        // that remains is reported as failed.
        if (err == null && move && !state.cancelled) {
            deleteWithRoots(act, src, state.rootUris);
            if (src.exists()) {
                failed.add(src);
                err = "Source could not be deleted";
            }
        }
        return err;
    }

    private static String deleteTree(Activity act, File src, ArrayList failed, CopyProgressDialog holder, CopyState state) {
        // This check runs at every entry, so a cancel stops the walk before the next file or
        // folder.
        if (state.cancelled) return null;
        String err = null;
        // Children go first and the last child error is kept; a folder with a leftover child then
        // fails its own delete too.
        if (src.isDirectory()) {
            File[] list = src.listFiles();
            if (list != null) for (File f : list) {
                String e = deleteTree(act, f, failed, holder, state);
                if (e != null) err = e;
            }
        } else {
            updateProgress(act, holder, src, null, (ScanProgress) state.progress);
        }
        if (!src.delete() && src.exists()) {
            failed.add(src);
            err = "Delete failed";
        }
        return err;
    }

    private static String copyTree(File src, File dest, File targetDir, ArrayList failed, Activity act,
                                   CopyProgressDialog holder, CopyState state) {
        if (state.cancelled) return null;
        if (src.isDirectory()) {
            // An existing dest folder is reused, so copying into a folder of the same name merges
            // the contents.
            if (!dest.exists() && !dest.mkdirs()) {
                failed.add(src);
                return targetDir.exists() ? "Folder creation failed" : "Target Folder Not Found";
            }
            File[] list = src.listFiles();
            String err = null;
            if (list != null) for (File f : list) {
                String e = copyTree(f, new File(dest, f.getName()), targetDir, failed, act, holder, state);
                if (e != null) {
                    err = e;
                    // A vanished target or a full volume aborts the whole walk; other errors are
                    // remembered and the remaining entries are still copied.
                    if (e.equals("Target Folder Not Found") || e.equals("Insufficient Storage")) return e;
                }
            }
            return err;
        }
        updateProgress(act, holder, src, dest, (ScanProgress) state.progress);
        if (FileOperations.lacksSpace(src, dest.getParent())) {
            failed.add(src);
            return "Insufficient Storage";
        }
        try {
            String r = copyStream(new FileInputStream(src), new FileOutputStream(dest), null, state);
            // A cancelled copy deletes the partial file but still returns null; transferFile
            // checks state.cancelled before deleting a moved source.
            if (r != null) dest.delete();
            dest.setLastModified(src.lastModified());
            return null;
        } catch (Exception e) {
            dest.delete();
            failed.add(src);
            if (!targetDir.exists()) return "Target Folder Not Found";
            return "Error: " + e.getMessage();
        }
    }

    /** Tells the media store that its videos (1), audio (2) or images (3) changed. */
    public static void refreshMediaStore(Activity act, int kind) {
        // Kind 1 picks videos and kind 2 audio, and every other value falls to images.
        Uri uri = kind == 1 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : kind == 2 ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        act.getContentResolver().notifyChange(uri, null);
    }
}
