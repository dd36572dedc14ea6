/*
 * Static helpers shared across screens, with static state in advancedConfig and lastDocumentInfo.
 * Saved downloads round-trip through preferences: saveDownloadTask stores a JSON record under the
 * numeric id and adds the id to a saved set. loadDownloadTasks reads them back once into
 * DownloadQueue.downloads and also sets DownloadQueue.saveDirectory, which hasLowStorage(context,
 * long) reads, so the load must come first. requestStorageUri reduces a path to its top folder
 * under a storage root, looks for a persisted tree grant, and otherwise records lastDocumentInfo
 * and asks for one. The rest are small dialog, list and formatting helpers.
 */
package app.helpers;

/** App grab-bag: cached data, storage roots, saved downloads, resume keys. */
public class CompatUtils {

    /** Init JSON "advanced_download" (set by TaskRunner "http_cb_main", cleared by MainActivity.resetAndInit). */
    public static org.json.JSONObject advancedConfig;

    /**
     * Loads the saved downloads into DownloadQueue.downloads once (the map exists afterwards,
     * even when empty).
     */
    public static synchronized void loadDownloadTasks(android.content.Context context) {
        // The null check runs under the class lock, so the load happens once; a second caller
        // waits for the first and then returns here.
        if (app.download.DownloadQueue.downloads != null) {
            return;
        }
        // The map is filled locally and assigned only after every saved entry has been read.
        java.util.HashMap<Long, app.download.DownloadInfo> map = new java.util.HashMap<>();
        // Part files live in the chosen save folder, so the sizes below are read from there.
        app.download.DownloadQueue.saveDirectory = brivelin.app.lee.MainActivity.getSaveLocation(context);
        // Called with null this reads the set of saved ids; saveDownloadTask calls it with a set
        // to store one. A null set leaves the map empty.
        java.util.Set ids = com.bumptech.glide.AppHelpers.savedDownloadIds(context, null);
        if (ids != null) {
            for (Object key : ids) {
                String json = com.bumptech.glide.AppHelpers.stringPref(context, (String) key, null);
                // An id whose record is missing is skipped rather than failing the whole load.
                if (json == null) {
                    continue;
                }
                try {
                    org.json.JSONObject saved = new org.json.JSONObject(json);
                    app.download.DownloadInfo info = new app.download.DownloadInfo();
                    // Keys are the decimal ids written by saveDownloadTask; a non-numeric key
                    // throws NumberFormatException, caught below, and only that entry is dropped.
                    info.id = Long.parseLong((String) key);
                    info.title = saved.getString("dl_name");
                    info.url = saved.getString("dl_url");
                    // saveDownloadTask stores a null referrer as "", so an empty value is turned
                    // back into null here.
                    String from = saved.optString("dl_from", "");
                    info.referrer = from.isEmpty() ? null : from;
                    // the part files on disk are named by the part count they were fetched with
                    info.chunkCount = saved.optInt("dl_chunks", 1);
                    // Each entry loads as stopped, with the bytes already in its part files as the
                    // shown size, which is why saveDirectory is set first.
                    info.spannedText = com.bumptech.glide.AppHelpers.stoppedStatus(com.bumptech.glide.AppHelpers.partialSize(context, info));
                    map.put(info.id, info);
                } catch (org.json.JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        app.download.DownloadQueue.downloads = map;
    }

    /** Saves {dl_name, dl_url, dl_from, dl_chunks} under the id and adds the id to the saved set. */
    public static void saveDownloadTask(android.content.Context context, app.download.DownloadInfo info) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("dl_name", info.title);
            json.put("dl_url", info.url);
            json.put("dl_from", info.referrer == null ? "" : info.referrer);
            json.put("dl_chunks", info.chunkCount);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        String id = String.valueOf(info.id);
        // The record is stored before its id joins the set, so an id found in the set already has
        // its record.
        com.bumptech.glide.AppHelpers.stringPref(context, id, json.toString());
        java.util.Set ids = com.bumptech.glide.AppHelpers.savedDownloadIds(context, null);
        // No set stored yet starts a new one; saving an id again leaves it in the set once and
        // overwrites its record above.
        if (ids == null) {
            ids = new java.util.HashSet<String>();
        }
        ids.add(id);
        com.bumptech.glide.AppHelpers.savedDownloadIds(context, ids);
    }

    /** True when the save folder has fewer than minFree bytes left. */
    public static boolean hasLowStorage(android.content.Context context, long minFree) {
        // Needs loadDownloadTasks to have set saveDirectory. File.getUsableSpace returns 0 for a
        // path that does not exist, which counts as low whenever minFree is positive.
        return new java.io.File(app.download.DownloadQueue.saveDirectory).getUsableSpace() < minFree;
    }

    /** True when dir has less than DownloadManager.minFreeSpace left. */
    public static boolean hasLowStorage(android.content.Context context, String dir) {
        return new java.io.File(dir).getUsableSpace() < app.download.DownloadManager.minFreeSpace;
    }

    /** Pref key of a download's resume info. */
    public static String getKeyName(String id) {
        // Example: id "42" gives "dl_resume_42"; getKeyNameForId(42L) builds the same key.
        return "dl_resume_" + id;
    }

    public static String getKeyNameForId(long id) {
        return getKeyName(String.valueOf(id));
    }

    /** The folder a storage-access grant was last asked for (checked when the grant comes back). */
    public static final class DocumentInfo {
        public String volumeId, folderName, storagePath;
    }

    /**
     * Every request overwrites it, so only the most recent request can be checked.
     */
    public static DocumentInfo lastDocumentInfo;

    /** True when path is one of the storage roots itself (not a folder inside one). */
    public static boolean isStoragePath(String path, String[] roots) {
        if (path == null) return false;
        // Only one trailing slash is removed, and "/" stays whole. Example: "/storage/emulated/0/"
        // becomes "/storage/emulated/0" and matches that root in any letter case.
        String trimmed = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
        for (String root : roots)
            if (root.equalsIgnoreCase(trimmed)) return true;
        return false;
    }

    public static String buildDirectoryBlockedMessage(String verb) {
        return verb + " files directly in the main folder of a storage is not allowed by the system"
                + " on this Android version.\n\nPlease open or create a folder inside it and try again.";
    }

    /** Alert for a folder the system does not let the app write to (a storage root). */
    public static void showAlertDialog(android.app.Activity activity, String title, String message,
                                       String[] roots, String path, String tag, Object owner) {
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Scoped storage: the persisted tree grant for the top folder of path on its volume
     * ("/storage/emulated/0/DCIM/x" needs a grant for "DCIM"), or null. When there is none and
     * checkOnly is false, asks for it: the system folder picker (openPicker) or the explanation
     * dialog first.
     */
    public static android.net.Uri requestStorageUri(brivelin.app.lee.fileqwert.FileqwertFolderActivityQw activity,
                                                    String path, boolean checkOnly, boolean openPicker) {
        // The first root that path starts with wins; index 0 is also the root treated as the
        // primary volume below.
        String[] roots = app.dialog.SafHelper.safRoots;
        int index = -1;
        for (int i = 0; i < roots.length; i++)
            if (app.dialog.SafHelper.startsWithIgnoreCase(path, roots[i])) {
                index = i;
                break;
            }
        if (index == -1) return null;
        String root = roots[index];
        String rel = path.substring(root.length());
        while (rel.startsWith("/")) rel = rel.substring(1);
        // A path that is a root itself has no top folder, so nothing is looked up or asked for.
        if (rel.isEmpty()) return null;
        int slash = rel.indexOf('/');
        String folder = slash == -1 ? rel : rel.substring(0, slash);
        String storagePath = new java.io.File(root, folder).getAbsolutePath();
        // storagePath is the folder the grant must cover; its pathKey form names the pref holding
        // the granted tree URI.
        String key = "saf_key" + app.dialog.SafHelper.pathKey(storagePath);
        String saved = app.helpers.ActivityGuard.stringPref(activity, key, null);
        android.net.Uri uri = null;
        if (saved != null) {
            for (android.content.UriPermission perm : activity.getContentResolver().getPersistedUriPermissions()) {
                // The saved URI counts only while the system still holds a persisted write grant
                // for it, compared ignoring case.
                if (perm.isWritePermission() && saved.equalsIgnoreCase(perm.getUri().toString())) {
                    uri = perm.getUri();
                    break;
                }
            }
            // A saved URI without a matching grant is stale, and its key is written with
            // "_remove".
            if (uri == null) app.helpers.ActivityGuard.stringPref(activity, key, "_remove");
        }
        // With checkOnly the caller gets the found URI or null, with no dialog or picker.
        if (uri != null || checkOnly) return uri;
        DocumentInfo info = new DocumentInfo();
        // "primary" for the first root, otherwise the root's last path segment; it forms the
        // document id "<volume>:<folder>".
        info.volumeId = index == 0 ? "primary" : new java.io.File(root).getName();
        info.folderName = folder;
        info.storagePath = storagePath;
        // Stored before the request starts so the returned grant can be compared with the folder
        // asked for.
        lastDocumentInfo = info;
        if (openPicker) {
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_OPEN_DOCUMENT_TREE);
            // ":" and the folder are URI-encoded into one document id, so DCIM on the primary
            // volume opens at ".../document/primary%3ADCIM".
            intent.putExtra(android.provider.DocumentsContract.EXTRA_INITIAL_URI, android.net.Uri.parse(
                    "content://com.android.externalstorage.documents/document/" + info.volumeId
                            + android.net.Uri.encode(":" + folder)));
            activity.startActivityForResult(intent, app.dialog.SafHelper.SAF_REQUEST_CODE);
        } else {
            app.dialog.SafHelper.showSafDialog(activity, path);
        }
        // Null here means a request is pending; the grant comes back in the activity result with
        // SAF_REQUEST_CODE.
        return null;
    }

    /**
     * Thumbnail loaded for the row at pos: true (drop it) when the holder shows another row by now,
     * false to let Glide put it into the view.
     */
    public static boolean updateItemView(app.dialog.FileListAdapter adapter, app.dialog.FolderItemHolder holder,
                                         android.graphics.drawable.Drawable drawable, Object model, int pos) {
        // -1 is RecyclerView's no-position value, so an unknown position on either side keeps the
        // image. Example: loaded for row 5 while the holder now shows row 8 gives true.
        return pos != -1 && holder.getAdapterPosition() != -1 && holder.getAdapterPosition() != pos;
    }

    /** "mm:ss" or "h:mm:ss" of a play position, written through formatter into builder. */
    public static String formatElapsedTime(StringBuilder builder, java.util.Formatter formatter, long timeMs) {
        String prefix = timeMs < 0 ? "-" : "";
        // Adding 500 rounds the absolute value to the nearest second, and the sign returns as a
        // prefix. Example: 3,661,500 ms gives 3662 s, "1:01:02"; -59,600 ms gives 60 s, "-01:00".
        long totalSeconds = (Math.abs(timeMs) + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // formatter must write into builder: clearing it drops the previous call's text, so
        // toString returns only this call's output.
        builder.setLength(0);
        return hours > 0
                ? formatter.format("%s%d:%02d:%02d", prefix, hours, minutes, seconds).toString()
                : formatter.format("%s%02d:%02d", prefix, minutes, seconds).toString();
    }

    /** Asks for the document-tree grant of the top folder of path (the system folder picker). */
    public static void openDocumentTree(android.content.Context context, String[] roots, String path) {
        // context must be that folder activity, otherwise the cast throws ClassCastException.
        requestStorageUri((brivelin.app.lee.fileqwert.FileqwertFolderActivityQw) context, path, false, true);
    }

    /** The quality sheet of a video: its qualities with sizes, OK downloads the chosen one. */
    public static void showDownloadOptionsDialog(brivelin.app.lee.wvqwert.WvqwertActivityQw activity, String from, org.json.JSONObject dataObj) {
        // The adapter's second argument is true unless dataObj has "size_set" set to true.
        ads.DownloadOptionsAdapter adapter = new ads.DownloadOptionsAdapter(dataObj, !dataObj.optBoolean("size_set", false));
        androidx.recyclerview.widget.RecyclerView sheet = new androidx.recyclerview.widget.RecyclerView(activity);
        // The Download button gets no listener here; the show listener receives the dialog along
        // with the adapter, the sheet, and the thumb and title from dataObj.
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle("Download options")
                .setView(sheet)
                .setNegativeButton("Cancel", new ads.DialogDismissListener(0))
                .setPositiveButton("Download", null)
                .create();
        dialog.setOnShowListener(new ads.DialogShowListener(adapter, activity, sheet, dialog,
                dataObj.optString("thumb", null), dataObj.optString("title", null), dataObj));
        dialog.setOnDismissListener(new ads.DownloadOptionsDismissListener(adapter));
        dialog.show();
    }

    /** A future that has already failed with the exception (CallbackAdapter.translateError). */
    public static Object failedFuture(Exception exception) {
        // get() or join() on the result throws at once with exception as the cause, the same as a
        // failed asynchronous call.
        java.util.concurrent.CompletableFuture future = new java.util.concurrent.CompletableFuture();
        future.completeExceptionally(exception);
        return future;
    }

}
