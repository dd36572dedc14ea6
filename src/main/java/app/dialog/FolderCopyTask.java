/*
 * Runs a transfer of the selected items on a background thread. replaceExisting, isMove and
 * verifyTargets choose between copy-, move- and delete-style FileTransfer calls, and a non-null
 * sourceUri sends every item through the document-provider helpers instead of plain file calls.
 * run first builds entries and decides in copyState whether direct paths or granted root uris are
 * used. It then sizes the job into a ScanProgress that a once-a-second CopyProgressTask reads, and
 * processes the entries one by one, collecting failed sources in roots. Results go to the UI
 * thread as TaskRunner mode 19, and created or vanished media files are then passed to the media
 * store.
 */
package app.dialog;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.text.format.Formatter;

import app.download.ActionRunnable;
import app.helpers.ActivityGuard;
import app.helpers.CompatUtils;
import app.helpers.DispatchRunnable;
import app.jobs.TaskRunner;
import state.CopyState;
import transfer.FileOperations;
import transfer.FileTransfer;
import app.concurrent.AppUtils;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FolderCopyTask implements Runnable {
    public final FileListAdapter adapter;
    public final CopyProgressDialog progressDialog;
    public final CopyState copyState;
    public final FileqwertFolderActivityQw activity;
    /**
     * -1 until the caller sets it. For existing destinations, 0 and 1 are rename policies, 2 drops
     * search items whose name is already in targetDir, and any other value does neither.
     */
    public int conflictMode = -1;
    public File targetDir;
    public boolean replaceExisting, isMove, verifyTargets, fromSearch;
    public Uri sourceUri;
    /**
     * Raw lists. entries holds the FileItem objects to process. missingEntries, existingTargets,
     * createdFiles and pendingFiles are allocated only for the modes that fill them, so a null
     * list means that tracking is off.
     */
    public ArrayList entries, missingEntries, existingTargets, createdFiles, pendingFiles;

    public FolderCopyTask(FileListAdapter adapter, CopyProgressDialog progressDialog, CopyState copyState) {
        this.activity = adapter.activity;
        this.adapter = adapter;
        this.progressDialog = progressDialog;
        this.copyState = copyState;
    }

    @Override
    public final void run() {
        // Resets this worker thread to normal priority before the long file work starts.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);

        FileqwertFolderActivityQw activity = this.activity;
        // path is compared with targetDir and with the parent of the first entry below. It may be
        // null, which several branches test for.
        String path = activity.getSourcePath();
        FileListAdapter adapter = this.adapter;

        if (this.fromSearch) {
            ArrayList<FileItem> unmovedItems = new ArrayList<>();
            if (this.isMove) {
                // Only the first selected item's parent is compared. Moving into the folder the
                // items already sit in transfers nothing: every item goes to unmovedItems and
                // entries becomes empty, so the run ends at the empty check below.
                boolean staySame = ((FileItem) adapter.filteredItems.get(0)).file.getParent().equals(this.targetDir.getAbsolutePath());
                if (staySame) {
                    unmovedItems.addAll(adapter.filteredItems);
                    this.entries = new ArrayList<>();
                }
            }
            // entries may already come from the caller or from the same-folder case above; it is
            // built from filteredItems only while it is still null.
            if (this.entries == null) {
                ArrayList<FileItem> inputList = adapter.filteredItems;
                File targetDir = this.targetDir;
                // Mode 2: items whose name already exists in the target are taken out of the transfer
                if (this.conflictMode == 2) {
                    for (int x = inputList.size() - 1; x > -1; x--) {
                        FileItem fi = inputList.get(x);
                        File file = fi.file;
                        boolean hasTransferred = new File(targetDir, file.getName()).exists();
                        if (hasTransferred) {
                            inputList.remove(x);
                            unmovedItems.add(fi);
                        }
                    }
                }
                // entries is the same list object as adapter.filteredItems, so clearing that field
                // below leaves entries intact.
                this.entries = inputList;
            }
            // The adapter's selection field is cleared once its items have been taken over.
            adapter.filteredItems = null;

            if (ActivityGuard.isActivityGone(activity)) return;

            // Items left in place are sent to the UI thread (DispatchRunnable mode 17) only while
            // this adapter is still the activity's current one.
            if (this.isMove && unmovedItems.size() > 0 && adapter == activity.adapter) {
                activity.runOnUiThread(new DispatchRunnable(this, unmovedItems, 17, 0));
            }

        } else {
            // Outside search, moving into the source folder itself yields no entries. Otherwise
            // FileTransfer.collectEntries builds them from the adapter, the target and the
            // conflict mode.
            this.entries = this.isMove && path != null && path.equals(this.targetDir.getAbsolutePath()) ? new ArrayList<>() : FileTransfer.collectEntries(adapter, this.targetDir, this.conflictMode);
        }
        if (ActivityGuard.isActivityGone(activity)) return;
        // Nothing to transfer: ActionRunnable mode 6 runs on the UI thread, and no progress timer
        // is started.
        if (this.entries.size() < 1) {
            activity.runOnUiThread(new ActionRunnable(6, this));
            return;
        }
        if (this.verifyTargets) {
            missingEntries = new ArrayList<>();
        }
        // createdFiles is kept for copy and move. existingTargets is kept for search transfers,
        // and otherwise only when the target is the folder shown by a non-search activity. A move
        // outside search also records which entries disappeared.
        if (this.replaceExisting || this.isMove) {
            this.createdFiles = new ArrayList<>();
            if (!this.fromSearch) {
                if (this.targetDir.getAbsolutePath().equals(activity.getCurrentPath()) && !(activity instanceof FileqwertFolderActivitySearchQw)) {
                    this.existingTargets = new ArrayList<>();
                }
                if (this.isMove) {
                    missingEntries = new ArrayList<>();
                }
            } else {
                this.existingTargets = new ArrayList<>();
            }
        }
        // Storage access is decided only for verifyTargets and move runs. copyState.directAccess,
        // volumeChange ("yes", "no" or "check") and rootUris are read later by the per-entry code
        // and by FileTransfer.
        if (this.verifyTargets || this.isMove) {
            pendingFiles = new ArrayList<>();
            ArrayList<String> toCheck;
            boolean singleVolume = AppUtils.scanStorageVolumes(activity).size() == 1;
            // With scoped storage, direct file access is off and moves are treated as staying on
            // one volume.
            if (AppUtils.hasScopedStorage()) {
                copyState.directAccess = false;
                copyState.volumeChange = "no";
                String parent = ((FileItem) entries.get(0)).file.getParent();
                toCheck = new ArrayList<>();
                if (path != null) {
                    toCheck.add(path);
                    if (isMove && !path.equalsIgnoreCase(parent)) {
                        toCheck.add(parent);
                    }
                }
                if (copyState.rootUris == null) {
                    copyState.rootUris = new HashMap<>();
                }
                // Map each storage root of the involved paths to its granted document uri
                for (String p : toCheck) {
                    File f = new File(p);
                    // A path under none of SafHelper.safRoots leaves root null, and HashMap
                    // accepts null as a key.
                    String root = null;
                    for (String r : SafHelper.safRoots) {
                        if (SafHelper.startsWithIgnoreCase(f.getAbsolutePath(), r)) {
                            root = r;
                            break;
                        }
                    }
                    Uri docUri = CompatUtils.requestStorageUri(activity, p, true, false);
                    // A root without a granted uri is stored as "no_write" rather than left out.
                    String val = docUri != null ? docUri.toString() : "no_write";
                    copyState.rootUris.put(root, val);
                }
            } else {
                // With a single storage volume, plain file access is used for every path.
                if (singleVolume) {
                    copyState.directAccess = true;
                    if (isMove) {
                        copyState.volumeChange = "yes";
                    }
                } else if (path != null) {
                    if (verifyTargets) {
                        copyState.directAccess = SafHelper.isPathAllowed(path);
                    } else {
                        String parent = ((FileItem) entries.get(0)).file.getParent();
                        copyState.directAccess = (SafHelper.isPathAllowed(parent) && SafHelper.isPathAllowed(path));
                        if (isMove) {
                            boolean differentVolume = FileTransfer.isDifferentVolume(parent, targetDir.getAbsolutePath());
                            copyState.volumeChange = differentVolume ? "yes" : "no";
                        }
                    }
                } else if (isMove) {
                    copyState.volumeChange = "check";
                }
                // Without direct access, every known root gets a map entry so later calls can look
                // any of them up: "normal" where plain paths are allowed, otherwise its SAF uri or
                // "no_write".
                if (!copyState.directAccess) {
                    if (copyState.rootUris == null) {
                        copyState.rootUris = new HashMap<>();
                    }
                    for (String r : SafHelper.safRoots) {
                        String val;
                        if (SafHelper.isPathAllowed(r)) {
                            val = "normal";
                        } else {
                            Uri docUri = SafHelper.getSafUri(activity, r, true, false);
                            val = docUri != null ? docUri.toString() : "no_write";
                        }
                        copyState.rootUris.put(r, val);
                    }
                }
            }
        }
        // One pass sizes the job. Folders are handed to FileTransfer.walkTree with scanProgress,
        // and each plain file adds one to dirCount and its length to totalBytes.
        ScanProgress scanProgress = new ScanProgress(false, true, true, true);
        String parent = null;
        for (FileItem fi : (ArrayList<FileItem>) entries) {
            File file = fi.file;
            if (parent == null) parent = file.getParent();
            if (file.isDirectory()) {
                FileTransfer.walkTree(file, null, scanProgress);
                continue;
            }
            scanProgress.dirCount++;
            scanProgress.totalBytes += file.length();
        }
        copyState.progress = scanProgress;

        // Clamped to 1 byte, so an all-empty selection still gives the progress task and the size
        // text a nonzero total.
        if (scanProgress.totalBytes < 1) {
            scanProgress.totalBytes = 1;
        }
        String sizeText = Formatter.formatFileSize(activity, scanProgress.totalBytes);

        Timer timer = new Timer();
        // CopyProgressTask first runs one second after this point, then every second until the
        // timer is cancelled after the loop.
        timer.schedule(new CopyProgressTask(this, timer, scanProgress, sizeText), 1000, 1000);

        String err = null;
        // roots collects the sources that failed, and it is also handed to transferWithSaf and
        // transferFile.
        ArrayList<File> roots = new ArrayList<>();
        for (FileItem fi : (ArrayList<FileItem>) entries) {
            if (copyState.cancelled) break;
            File srcFile = fi.file;
            File destFile = null;
            boolean skipExisting = false;
            // destFile stays null when no targetDir is set, which skips conflict handling and
            // created-file tracking for the entry.
            if (this.targetDir != null) {
                destFile = new File(this.targetDir, srcFile.getName());
            }

            // Name conflicts: mode 1 always picks a free name through
            // FileOperations.getUniqueFile. Mode 0 does the same below API 26 or on the SAF path;
            // otherwise it marks the entry skipExisting, so it is not added to existingTargets.
            // Other modes keep the clashing destination.
            if (destFile != null && destFile.exists()) {
                boolean shouldRename = false;
                switch (this.conflictMode) {
                    case 0: {
                        if (Build.VERSION.SDK_INT < 26 || this.sourceUri != null) {
                            shouldRename = true;
                        } else {
                            skipExisting = true;
                        }
                        break;
                    }
                    case 1: {
                        shouldRename = true;
                        break;
                    }
                }
                if (shouldRename) {
                    destFile = FileOperations.getUniqueFile(this.targetDir, srcFile.getName());
                }
            }

            String errMsg = null;
            Uri targetUri = this.sourceUri;
            // A non-null sourceUri routes the entry through the document provider, and that uri is
            // the base for findDocumentUri and the WithSaf calls.
            if (targetUri != null) {
                File targetFolder = this.targetDir;
                boolean isOverwrite = this.replaceExisting;
                boolean isMoving = this.isMove;
                boolean doesVolumeChange = false;
                String failedErrText = "Copy";
                // For moves, "yes" and "no" are taken as they are; "check", or any other value,
                // tests this entry's path against the target folder.
                if (isMoving) {
                    failedErrText = "Move";
                    if (copyState.volumeChange.equals("yes")) {
                        doesVolumeChange = true;
                    } else if (copyState.volumeChange.equals("no")) {
                        doesVolumeChange = false;
                    } else {
                        doesVolumeChange = FileTransfer.isDifferentVolume(srcFile.getAbsolutePath(), targetFolder.getAbsolutePath());
                    }
                }
                if (srcFile.isDirectory()) {
                    ArrayList<File> srcFiles = new ArrayList<>();
                    FileTransfer.walkTree(srcFile, srcFiles, null);
                    // When both replaceExisting and isMove are set, the copy branch wins because
                    // isOverwrite is tested first.
                    if (isOverwrite || isMoving) {
                        String srcFolderName = destFile.getName();
                        if (isMoving) {
                            Collections.reverse(srcFiles);
                        }
                        for (File realSrcF : srcFiles) {
                            if (copyState.cancelled) break;
                            // Swaps the source folder prefix, ignoring case, for the destination
                            // name. For example, source /a/Photos, destination name Photos (1) and
                            // child /a/Photos/x.jpg give Photos (1)/x.jpg under targetFolder;
                            // quoting keeps regex characters in names literal.
                            String replacement = "(?i)^" + Pattern.quote(srcFile.getAbsolutePath());
                            String relativePath = realSrcF.getAbsolutePath().replaceFirst(replacement, Matcher.quoteReplacement(srcFolderName));
                            File destF = new File(targetFolder, relativePath);
                            Uri docUri = null;
                            if (!destF.exists()) {
                                // Create the missing folders one level at a time through the document provider
                                ArrayList<File> parents = new ArrayList<>();
                                parents.add(destF);
                                File parentDir = destF.getParentFile();
                                while (true) {
                                    if (parentDir == null || parentDir.exists()) {
                                        break;
                                    }
                                    parents.add(parentDir);
                                    parentDir = parentDir.getParentFile();
                                }
                                if (parents.size() > 1) {
                                    Collections.reverse(parents);
                                }
                                // Levels are created outermost first. Creation stops at the first
                                // level whose parent has no document uri or whose createDocument
                                // fails, leaving docUri null for the failure branch.
                                for (File p : parents) {
                                    File parentF = p.getParentFile();
                                    docUri = FileTransfer.findDocumentUri(targetUri, parentF);
                                    if (docUri == null) {
                                        docUri = null;
                                    } else {
                                        try {
                                            docUri = DocumentsContract.createDocument(activity.getContentResolver(), docUri, DocumentsContract.Document.MIME_TYPE_DIR, p.getName());
                                        } catch (FileNotFoundException ignore) {
                                            docUri = null;
                                        }
                                    }
                                    if (docUri == null) break;
                                }
                            } else {
                                // An existing destination only needs its document uri looked up.
                                docUri = FileTransfer.findDocumentUri(targetUri, destF);
                            }
                            if (docUri != null) {
                                if (isOverwrite) {
                                    // The copy passes false for both trailing flags. The move call
                                    // below passes true plus the volume flag, and removes the
                                    // source through deleteWithRoots only after a transfer without
                                    // error.
                                    errMsg = FileTransfer.transferWithSaf(activity, realSrcF, targetFolder, destF, targetUri, docUri, roots,
                                            progressDialog, copyState, false, false);
                                    if (copyState.cancelled) {
                                        break;
                                    }
                                } else {
                                    errMsg = FileTransfer.transferWithSaf(activity, realSrcF, targetFolder, destF, targetUri, docUri, roots,
                                            progressDialog, copyState, true, doesVolumeChange);
                                    if (copyState.cancelled) {
                                        break;
                                    }
                                    if (errMsg == null) {
                                        FileTransfer.deleteWithRoots(activity, realSrcF, copyState.rootUris);
                                    }
                                }
                                // These two errors end this folder's walk, and the same check
                                // after the entry then ends the whole run.
                                if (errMsg != null && (errMsg.equals("Target Folder Not Found") || errMsg.equals("Insufficient Storage"))) {
                                    break;
                                }
                            } else {
                                // Without a document uri the file is recorded as failed, and the
                                // walk goes on with the next file.
                                errMsg = "Error: [SAF CM]" + failedErrText + " child folder uri creation failure";
                                roots.add(realSrcF);
                            }
                        }
                    } else if (verifyTargets) {
                        // Deepest folders first, so each folder is empty when it is removed
                        Collections.sort(srcFiles, new PathLengthComparator());
                        folders:
                        for (File realSrcF : srcFiles) {
                            if (copyState.cancelled) break;
                            File[] list = realSrcF.listFiles();
                            if (list != null) {
                                for (File actualSrcF : list) {
                                    if (copyState.cancelled) break folders;
                                    if (!actualSrcF.isDirectory()) {
                                        FileTransfer.updateProgress(activity, progressDialog, actualSrcF, destFile, (ScanProgress) copyState.progress);
                                        errMsg = FileTransfer.deleteWithSaf(activity, actualSrcF, targetUri);
                                        if (errMsg != null) {
                                            roots.add(actualSrcF);
                                            break;
                                        }
                                    }
                                }
                            }
                            // A failure inside the folder leaves errMsg set. deleteWithSaf is then
                            // not called for the folder, the folder is added to roots as well, and
                            // the whole folder walk stops.
                            if (errMsg == null && (errMsg = FileTransfer.deleteWithSaf(activity, realSrcF, targetUri)) == null) {
                                continue;
                            }
                            roots.add(realSrcF);
                            break;
                        }
                    }
                } else {
                    // Single files go through one call chosen by mode, tested in the order
                    // replaceExisting, verifyTargets, isMove.
                    FileTransfer.updateProgress(activity, progressDialog, srcFile, destFile, (ScanProgress) copyState.progress);
                    if (isOverwrite) {
                        errMsg = FileTransfer.copyWithSaf(activity, srcFile, targetFolder, targetUri, null, destFile.getName());
                    } else if (verifyTargets) {
                        errMsg = FileTransfer.deleteWithSaf(activity, srcFile, targetUri);
                    } else if (isMoving) {
                        errMsg = FileTransfer.moveWithSaf(activity, srcFile, targetFolder, doesVolumeChange, targetUri, null, destFile.getName(), copyState);
                    }
                    if (errMsg != null) {
                        roots.add(srcFile);
                        // For copy and move, the error is relabelled: a missing target folder
                        // takes priority over lack of space, and either label stops the run at the
                        // check after the entry.
                        if (isOverwrite || isMoving) {
                            if (!targetFolder.exists()) errMsg = "Target Folder Not Found";
                            if (!errMsg.equals("Target Folder Not Found") && FileOperations.lacksSpace(srcFile,
                                    targetFolder.getAbsolutePath())) {
                                errMsg = "Insufficient Storage";
                            }
                        }
                    }
                }
            } else {
                // Plain-file path: a verifyTargets run without direct access goes through
                // deleteWithRoots with the root uri map, and its result is not kept in errMsg.
                if (verifyTargets) {
                    if (copyState.directAccess) {
                        errMsg = FileTransfer.transferFile(srcFile, destFile,
                                this.targetDir, roots, replaceExisting, isMove, verifyTargets, activity, progressDialog, copyState);
                    } else {
                        FileTransfer.deleteWithRoots(activity, srcFile, copyState.rootUris);
                    }
                } else {
                    errMsg = FileTransfer.transferFile(srcFile, destFile,
                            this.targetDir, roots, replaceExisting, isMove, verifyTargets, activity, progressDialog, copyState);
                }
            }

            // After each entry: a source that no longer exists goes to missingEntries. An existing
            // destination goes to createdFiles and, unless the conflict was skipped, to
            // existingTargets.
            if (missingEntries != null && !srcFile.exists()) {
                missingEntries.add(fi);
            }
            if (createdFiles != null && destFile != null && destFile.exists()) {
                this.createdFiles.add(destFile);
                if (existingTargets != null && !skipExisting) {
                    this.existingTargets.add(destFile);
                }
            }
            // err is overwritten for each entry, so it holds the last processed entry's message,
            // while failed sources accumulate in roots.
            err = errMsg;
            if (err != null && (this.replaceExisting || isMove)
                    && (err.equals("Target Folder Not Found") || err.equals("Insufficient Storage"))) {
                break;
            }
        }

        // The progress timer is stopped before any results are reported.
        timer.purge();
        timer.cancel();

        if (ActivityGuard.isActivityGone(activity)) return;
        // Results go to the UI thread as TaskRunner mode 19 with roots and err. The media updates
        // below continue on this thread afterwards.
        activity.runOnUiThread(new TaskRunner(this, roots, err, 19));

        // Files found by the sizing walk that no longer exist are queued in pendingFiles for the
        // media store refresh.
        if (pendingFiles != null) {
            if (scanProgress.skippedFiles != null) {
                for (File pF : (ArrayList<File>) scanProgress.skippedFiles) {
                    if (!pF.exists()) {
                        pendingFiles.add(pF);
                    }
                }
            }
        }
        if (createdFiles != null) {
            // A copy of the list is iterated, so folder contents can be appended to createdFiles
            // inside the loop without a ConcurrentModificationException.
            for (File f : new ArrayList<File>(createdFiles)) {
                if (f.isDirectory()) {
                    ScanProgress walk = new ScanProgress(false, false, false, true);
                    FileTransfer.walkTree(f, null, walk);
                    createdFiles.addAll(walk.skippedFiles);
                }
            }
        }
        ArrayList<File> safFiles = createdFiles;
        ArrayList<File> finalSrcFiles = pendingFiles;
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> types = new ArrayList<>();
        // Each created file, and each file inside a created folder, is offered to
        // AppHelpers.addMediaFile, which is given paths and types to fill.
        if (safFiles != null) {
            for (File file : safFiles) {
                if (file.isDirectory()) {
                    ScanProgress walk = new ScanProgress(false, false, false, true);
                    FileTransfer.walkTree(file, null, walk);
                    for (File f : (ArrayList<File>) walk.skippedFiles) {
                        com.bumptech.glide.AppHelpers.addMediaFile(f, paths, types);
                    }
                } else {
                    com.bumptech.glide.AppHelpers.addMediaFile(file, paths, types);
                }
            }
        }
        if (finalSrcFiles != null) {
            boolean refreshVideos = false;
            boolean refreshAudios = false;
            boolean refreshImages = false;
            // Only the part before the slash matters: "video/mp4" gives "video". Each media kind
            // is therefore refreshed at most once, however many of its files went missing.
            for (File file : finalSrcFiles) {
                String mimeType = AppUtils.getMimeType(file.getName());
                if (mimeType != null) {
                    String topType = mimeType.substring(0, mimeType.indexOf("/"));
                    switch (topType) {
                        case "video": {
                            refreshVideos = true;
                            break;
                        }
                        case "audio": {
                            refreshAudios = true;
                            break;
                        }
                        case "image": {
                            refreshImages = true;
                            break;
                        }
                    }
                }
            }
            if (refreshVideos) {
                FileTransfer.refreshMediaStore(activity, 1);
            }
            if (refreshAudios) {
                FileTransfer.refreshMediaStore(activity, 2);
            }
            if (refreshImages) {
                FileTransfer.refreshMediaStore(activity, 3);
            }
        }
        // Scanning starts only when at least one path was collected, and MediaScanListener
        // receives the completions.
        if (paths.size() > 0) {
            final MediaScannerConnection.OnScanCompletedListener listener = new MediaScanListener();
            final String[] arrOfPaths = paths.toArray(new String[0]);
            final String[] arrOfTypes = types.toArray(new String[0]);
            MediaScannerConnection.scanFile(activity, arrOfPaths, arrOfTypes, listener);
        }
    }
}
