package app.concurrent;

/** Shared app statics and helpers (config values, executor, file helpers). */
public class AppUtils {

    public static String userAgent;
    public static String originalUserAgent;
    public static String cookies;
    public static java.util.HashMap<String, String> headers;
    public static int threadCount = 4;
    public static int chunkSize = 5 * 1024;
    public static int bufferSize = 100 * 1024;
    public static boolean initialized;
    public static String jsReload;

    /** The app's one background pool (MainActivity and the clipboard service shut it down). */
    public static java.util.concurrent.ExecutorService executor;

    public static synchronized java.util.concurrent.ExecutorService getOrCreateExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = new java.util.concurrent.ThreadPoolExecutor(4, 16, 30L,
                    java.util.concurrent.TimeUnit.SECONDS, new java.util.concurrent.LinkedBlockingQueue<Runnable>(), new ads.ThreadPoolRejectionLogger());
        }
        return executor;
    }

    /** Permissions the app needs at this API level. */
    public static String[] requiredPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= 33)
            return new String[]{android.Manifest.permission.POST_NOTIFICATIONS};
        if (android.os.Build.VERSION.SDK_INT >= 30)
            return new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE};
        return new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String[] filterUngrantedPermissions(android.content.Context context, String[] permissions) {
        java.util.ArrayList<String> missing = new java.util.ArrayList<>();
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission)
                    != android.content.pm.PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        return missing.toArray(new String[0]);
    }

    /** True when every needed permission is granted; otherwise asks for the missing ones (code 1). */
    public static boolean hasPermissions(android.app.Activity activity) {
        String[] missing = filterUngrantedPermissions(activity, requiredPermissions());
        if (missing.length == 0)
            return true;
        // Code 12333 is the notification + storage-read group of scoped storage (API 30+), 1 the storage pair
        // before it: PermissionRequestListener words its settings dialog by this code.
        androidx.core.app.ActivityCompat.requestPermissions(activity, missing, hasScopedStorage() ? 12333 : 1);
        return false;
    }

    /**
     * Async GET; the reply goes to TaskRunner (kind 15) under cbTag. A loader dialog shows on an
     * activity until TaskRunner dismisses it; message is shown after a successful reply.
     */
    public static void httpGet(android.content.Context context, String url, String cbTag,
                               app.http.HttpRequestConfig request, String message) {
        androidx.appcompat.app.AlertDialog loader = null;
        if (context instanceof android.app.Activity) {
            loader = app.helpers.ActivityGuard.createLoaderDialog(context);
            loader.setCancelable(false);
            loader.show();
        }
        getOrCreateExecutor().execute(new ads.HttpRequestTask(new java.lang.ref.WeakReference<>(context),
                url, cbTag, request, loader, message));
    }

    /** Builds a dialog slot from its init JSON object (kind 1 rate/exit, 2 greetings, 3 file video, 4 mismatch). */
    public static ads.AdSlot createDialogFromJson(org.json.JSONObject json, int id, int kind) {
        ads.AdSlot slot = new ads.AdSlot();
        slot.kind = kind;
        slot.value = id;
        slot.title = json.optString("title", null);
        slot.text = json.optString("msg", null);
        slot.image = json.optString("img", null);
        slot.url = json.optString("url", null);
        slot.okText = json.optString("ok", null);
        slot.cancelText = json.optString("cancel", null);
        slot.highlightTitle = json.optBoolean("highlight", false);
        slot.showLimit = json.optInt("show_limit", id > 0 ? 1 : 0);
        return slot;
    }

    /** Bytes compared / cut off the tail of a part after a MISMATCHED_ERROR (server config). */
    public static int partialMismatchedCompareSize = 4;
    public static int partialMismatchedTruncateSize = 5120;

    /**
     * Opens a finished download: media in the app's player/viewer when "sp_media_auto" is on,
     * anything else with another app. Returns true when the caller's popup should close.
     */
    public static boolean openFile(android.content.Context context, String mime, String path, android.view.View anchor) {
        java.io.File file = new java.io.File(path);
        if (!file.exists()) {
            android.widget.Toast.makeText(context, "File not found", android.widget.Toast.LENGTH_SHORT).show();
            return true;
        }
        boolean inApp = brivelin.app.lee.fileqwert.FileqwertFolderActivityQw.savedSpMediaAuto == 1;
        android.content.Intent intent;
        if (inApp && mime != null && (mime.startsWith("video") || mime.startsWith("audio"))) {
            intent = new android.content.Intent(context, brivelin.app.lee.NewExoAct.class);
            intent.putExtra("intent_file", path);
        } else if (inApp && mime != null && mime.startsWith("image")) {
            intent = new android.content.Intent(context, brivelin.app.lee.fileqwert.FileqwertFolderActivityImageViewerQw1.class);
            intent.putExtra("intent_media_file", path);
            intent.putExtra("intent_media_mime", mime);
        } else {
            android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mime != null ? mime : "*/*");
            intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            android.widget.Toast.makeText(context, "No app found to open this file", android.widget.Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Passes a download's new state on: to the downloads screen when toList (message 10) and, for
     * progress (3) and stopping (2), into the foreground notification 12.
     */
    public static void notifyTaskState(app.download.DownloadTask task, int code, boolean toList) {
        app.download.DownloadInfo info = task.downloadInfo;
        android.os.Handler handler = brivelin.app.lee.dlqwert.DlqwertActivityQw.instance;
        if (toList && handler != null) {
            handler.obtainMessage(10, info).sendToTarget();
        }
        if ((code != 2 && code != 3) || task.notifier == null || app.download.DownloadQueue.downloads.get(info.id) == null) {
            return;
        }
        app.download.NotificationHolder holder = app.download.DownloadNotifier.buildNotification(task.notifier);
        android.widget.RemoteViews rv = holder.remoteViews;
        if (info.percent >= 0) {
            rv.setProgressBar(brivelin.app.lee.R.id.fxdl_dl_progress, 100, info.percent, false);
        }
        if (info.spannedText != null) {
            rv.setTextViewText(brivelin.app.lee.R.id.fxdl_dl_percent, info.spannedText);
        }
        if (info.statusText != null) {
            rv.setViewVisibility(brivelin.app.lee.R.id.fxdl_dl_speed, android.view.View.VISIBLE);
            rv.setTextViewText(brivelin.app.lee.R.id.fxdl_dl_speed, info.statusText);
        }
        if (info.timeLeft != null) {
            rv.setViewVisibility(brivelin.app.lee.R.id.fxdl_dl_time, android.view.View.VISIBLE);
            rv.setTextViewText(brivelin.app.lee.R.id.fxdl_dl_time, info.timeLeft);
        }
        if (code == 2) {
            rv.setViewVisibility(brivelin.app.lee.R.id.fxdl_dl_close, android.view.View.GONE);
        }
        app.download.DownloadNotifier.postNotification(holder, 12);
    }

    /** Writes "key=value" lines (or text when map is null) to a private app file. */
    public static void writeFileContents(android.content.Context context, String name, String text, java.util.Map map) {
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            for (Object o : map.entrySet()) {
                java.util.Map.Entry entry = (java.util.Map.Entry) o;
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
            }
        } else if (text != null) {
            sb.append(text);
        }
        try (java.io.FileOutputStream out = context.openFileOutput(name, android.content.Context.MODE_PRIVATE)) {
            out.write(sb.toString().getBytes("UTF-8"));
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    /** The USB volume's folder name (value), found by scanStorageVolumes. */
    public static app.storage.UsbVolumeInfo storageInfo;
    /** Volume root path -> the system's name of that volume ("Internal shared storage", ...). */
    public static final java.util.HashMap<String, String> storageLabels = new java.util.HashMap<>();

    /** Scoped storage: plain writes outside the app's own folders and Download are refused. */
    public static boolean hasScopedStorage() {
        return android.os.Build.VERSION.SDK_INT >= 30;
    }

    /**
     * Finds the mounted storage volumes and fills SafHelper.safRoots (volume roots, primary first),
     * FileqwertFolderActivityQw.storageRoots (their parent folders), rootPath (the storage list),
     * storageLabels and storageInfo. Returns the volume roots.
     */
    public static java.util.ArrayList<java.io.File> scanStorageVolumes(android.content.Context context) {
        java.util.ArrayList<java.io.File> volumes = new java.util.ArrayList<>();
        java.util.ArrayList<String> parents = new java.util.ArrayList<>();
        java.io.File[] dirs = context.getExternalFilesDirs(null);
        for (java.io.File dir : dirs) {
            if (dir == null) continue;
            String path = dir.getAbsolutePath();
            int cut = path.indexOf("/Android/data/");
            if (cut < 1) continue;
            // The primary volume is the platform's external storage directory.
            java.io.File root = volumes.isEmpty() ? android.os.Environment.getExternalStorageDirectory() : new java.io.File(path.substring(0, cut));
            volumes.add(root);
            String parent = root.getParent();
            if (parent != null && !parents.contains(parent)) parents.add(parent);
        }
        app.storage.UsbVolumeInfo info = new app.storage.UsbVolumeInfo();
        android.os.storage.StorageManager sm = (android.os.storage.StorageManager) context.getSystemService(android.content.Context.STORAGE_SERVICE);
        if (sm != null && android.os.Build.VERSION.SDK_INT >= 24) {
            for (java.io.File root : volumes) {
                android.os.storage.StorageVolume volume = sm.getStorageVolume(root);
                if (volume == null) continue;
                String label = volume.getDescription(context);
                if (label == null) continue;
                storageLabels.put(root.getAbsolutePath(), label);
                if (volume.isRemovable() && label.toUpperCase(java.util.Locale.ROOT).contains("USB"))
                    info.value = info.label = root.getName();
            }
        }
        storageInfo = info;
        String[] roots = new String[volumes.size()];
        for (int i = 0; i < roots.length; i++) roots[i] = volumes.get(i).getAbsolutePath();
        app.dialog.SafHelper.safRoots = roots;
        brivelin.app.lee.fileqwert.FileqwertFolderActivityQw.storageRoots = parents.toArray(new String[0]);
        brivelin.app.lee.fileqwert.FileqwertFolderActivityQw.rootPath = "/storage";
        return volumes;
    }

    /** The system's name of a storage volume root, or null. */
    public static String getStorageLabel(java.io.File root) {
        return storageLabels.get(root.getAbsolutePath());
    }

    /** "width x height" of an image file, or null when it cannot be decoded. */
    public static String getImageDimensions(java.io.File file) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        return options.outWidth + " x " + options.outHeight;
    }

    public static String formatDateTime(long millis) {
        return new java.text.SimpleDateFormat("dd MMM yyyy, hh:mm a", java.util.Locale.getDefault())
                .format(new java.util.Date(millis));
    }

    /** Row tap: toggles the row while a selection is open, else opens the folder or file. */
    public static void toggleOrOpenItem(app.dialog.FileListAdapter adapter, int pos, app.dialog.FolderItemHolder holder) {
        if (pos < 0 || pos >= adapter.itemCount) return;
        app.dialog.FileItem item = (app.dialog.FileItem) adapter.items.get(pos);
        if (!adapter.atRoot && adapter.highlightedIndices.size() > 0) {
            listing.FileListOps.toggleSelection(adapter, pos);
            return;
        }
        brivelin.app.lee.fileqwert.FileqwertFolderActivityQw activity = adapter.activity;
        if (!item.file.exists()) {
            android.widget.Toast.makeText(activity, "File not found", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        if (item.file.isDirectory() && activity instanceof brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw) {
            // A folder picked among the search results goes back to the folder screen.
            ((brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw) activity).clickedSearch = item.file.getAbsolutePath();
            activity.finish();
            return;
        }
        if (item.file.isDirectory()) {
            listing.FileListOps.openFolder(adapter, item.file.getAbsolutePath(), activity.getCurrentPath());
            return;
        }
        String mime = getMimeType(item.file.getName());
        if (mime == null) {
            shareOrOpenFile(activity, item.file, false, holder.itemView, null);
            return;
        }
        if (mime.startsWith("image")) {
            android.content.Intent intent = new android.content.Intent(activity, brivelin.app.lee.fileqwert.FileqwertFolderActivityImageViewerQw1.class);
            intent.putExtra("intent_media_file", item.file.getAbsolutePath());
            intent.putExtra("intent_media_mime", mime);
            activity.startActivity(intent);
        } else if (mime.startsWith("video") || mime.startsWith("audio")) {
            android.content.Intent intent = new android.content.Intent(activity, brivelin.app.lee.NewExoAct.class);
            intent.putExtra("intent_file", item.file.getAbsolutePath());
            activity.startActivity(intent);
        } else {
            shareOrOpenFile(activity, item.file, false, "Open with", mime);
        }
    }

    /** Row long press: starts or extends the selection. Storage rows open as on a tap. */
    public static boolean tryOpenFolderItem(app.dialog.FileListAdapter adapter, int pos, app.dialog.FolderItemHolder holder) {
        if (pos < 0 || pos >= adapter.itemCount) return false;
        if (adapter.atRoot || adapter.activity instanceof brivelin.app.lee.fileqwert.FileqwertFolderActivity1CustActQw
                && adapter.activity.viewState != null && adapter.activity.viewState.isChecked) {
            toggleOrOpenItem(adapter, pos, holder);
            return true;
        }
        listing.FileListOps.toggleSelection(adapter, pos);
        return true;
    }

    /** Set once the one-time package check of HttpRequestTask has run. */
    public static boolean verified;

    /** Adds the size of every file below dir (accepted by filter, when given) to progress.totalBytes. */
    public static void computeSize(java.io.File dir, java.io.FileFilter filter, app.dialog.ScanProgress progress) {
        java.io.File[] list = dir.listFiles(filter);
        if (list == null) return;
        for (java.io.File f : list) {
            if (f.isDirectory()) {
                progress.dirCount++;
                computeSize(f, filter, progress);
            } else {
                progress.fileCount++;
                progress.totalBytes += f.length();
            }
        }
    }

    public static String formatDuration(long millis) {
        return android.text.format.DateUtils.formatElapsedTime(millis / 1000);
    }

    /** Appends the media fields of a played file (duration; resolution for video) as "<|>Key=value". */
    public static String buildFileDescription(android.content.Context context, String info, java.io.File file, boolean isVideo) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String ms = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (ms != null) info = info + "<|>Duration=" + formatDuration(Long.parseLong(ms));
            if (isVideo) {
                String width = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (width != null && height != null) info = info + "<|>Resolution=" + width + "x" + height;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try { retriever.release(); } catch (Exception e) { }
        }
        return info;
    }

    /** Key the reward record is tied to (this device's id). */
    public static String getStampKey(android.content.Context context) {
        String id = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        return id != null ? id : context.getPackageName();
    }

    /** The reward record "<checksum>_<points>_<stamp>" in the app's private files, or null. */
    public static java.io.File getStampFile(android.content.Context context, String key) {
        java.io.File dir = context.getFilesDir();
        if (dir == null || (!dir.exists() && !dir.mkdirs())) return null;
        return new java.io.File(dir, "pts_stamp");
    }

    /** Scrambles (encode) or restores a stored reward value. */
    public static long encodeValue(long value, boolean encode) {
        return encode ? value * 3 + 7 : (value - 7) / 3;
    }

    /** The stored reward record as "<points>_<stamp>" ("0_null" when absent or altered). */
    public static String getRewardData(android.content.Context context) {
        String key = getStampKey(context);
        java.io.File file = getStampFile(context, key);
        if (file == null || !file.exists()) return "0_null";
        try {
            String record = new String(java.nio.file.Files.readAllBytes(file.toPath())).trim();
            String[] parts = record.split(java.util.regex.Pattern.quote("_"));
            if (parts.length != 3 || !String.valueOf((parts[1] + parts[2] + key + "hello").hashCode()).equals(parts[0]))
                return "0_null";
            String stamp = parts[2].equals("null") ? "null" : String.valueOf(encodeValue(Long.parseLong(parts[2]), false));
            return encodeValue(Long.parseLong(parts[1]), false) + "_" + stamp;
        } catch (java.io.IOException | NumberFormatException e) {
            return "0_null";
        }
    }

    /** Material colour list read from a styled attribute (android.support.v4.media.e_2, library-role code no job runs). */
    public static android.content.res.ColorStateList readColorStateList(android.content.Context context, android.content.res.TypedArray attrs, int index) {
        return com.google.android.material.resources.MaterialResources.getColorStateList(context, attrs, index);
    }
    /** Init config (TaskRunner "http_cb_main"): js_onload script and the dl_by_get setting. */
    public static String jsOnload, downloadByGet;

    /** "inapp_review": the store's review flow is due once the app has been installed for the given ms. */
    public static void showInAppReview(brivelin.app.lee.MainActivity activity, long afterMillis) {
        try {
            long installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).firstInstallTime;
            if (System.currentTimeMillis() - installed < afterMillis) return;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return;
        }
        com.google.android.play.core.review.ReviewManager manager = com.google.android.play.core.review.ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) manager.launchReviewFlow(activity, task.getResult());
        });
    }

    /** "app_promotion": a button on the home screen; a tap opens the url, keeps the id and hides it. */
    public static void showAppPromotion(brivelin.app.lee.MainActivity activity, org.json.JSONObject json, int id) {
        android.widget.Button button = activity.findViewById(brivelin.app.lee.R.id.main_act_promotion);
        button.setText(json.optString("title", ""));
        button.setOnClickListener(new ads.PromotionClickListener(json.optString("url", ""), activity, id, button));
        button.setVisibility(android.view.View.VISIBLE);
    }

    /** "sponsored_ads": like the promotion, remembered under "sponsored_sid". */
    public static void showSponsoredAds(brivelin.app.lee.MainActivity activity, org.json.JSONObject json) {
        showPromoDialog(activity, json, "sponsored_sid", json.optInt("sid", -1));
    }

    private static void showPromoDialog(final android.app.Activity activity, org.json.JSONObject json, final String key, final int id) {
        final String url = json.optString("url", null);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(json.optString("title", ""))
                .setMessage(json.optString("msg", ""))
                .setNegativeButton(json.optString("cancel", "Later"), null);
        if (url != null) {
            builder.setPositiveButton(json.optString("ok", "Open"), (dialog, which) -> openPromoUrl(activity, url));
        }
        app.helpers.ActivityGuard.intPref(activity, key, id);
        builder.show();
    }

    private static void openPromoUrl(android.app.Activity activity, String url) {
        try {
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Adds every file below dir (not folders) to progress.skippedFiles. */
    public static void collectFiles(java.io.File dir, java.io.FileFilter filter, app.dialog.ScanProgress progress) {
        java.io.File[] list = dir.listFiles(filter);
        if (list == null) return;
        for (java.io.File f : list) {
            if (f.isDirectory()) collectFiles(f, filter, progress);
            else progress.skippedFiles.add(f);
        }
    }

    /** Tells the system the media store changed for 1 video, 2 audio, 3 images. */
    public static void notifyMediaCategory(android.content.Context context, int category) {
        android.net.Uri uri = category == 1 ? android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : category == 2 ? android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        context.getContentResolver().notifyChange(uri, null);
    }

    /** Drops the listed items (FileItems or Files) from the adapter. */
    public static void applyMissing(app.dialog.FileListAdapter adapter, java.util.ArrayList missing) {
        for (int i = adapter.items.size() - 1; i >= 0; i--) {
            app.dialog.FileItem item = (app.dialog.FileItem) adapter.items.get(i);
            if (missing.contains(item) || missing.contains(item.file)) {
                adapter.updateItem(null, i);
                adapter.notifyItemRemoved(i);
            }
        }
    }

    /** Insert position for new files: after the folders of the current listing. */
    public static int countFolders(app.dialog.FileListAdapter adapter) {
        int pos = 0;
        for (Object o : adapter.items) {
            if (((app.dialog.FileItem) o).isFolder) pos++;
        }
        return pos;
    }

    public static int countFolders(brivelin.app.lee.fileqwert.FileqwertFolderActivityQw activity) {
        return countFolders(activity.adapter);
    }

    /** MIME type from the name's extension, or null. */
    public static String getMimeType(String name) {
        int dot = name.lastIndexOf('.');
        if (dot < 0) return null;
        return android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(java.util.Locale.ROOT));
    }

    /** A list row for one file; isFolder marks a folder. */
    public static app.dialog.FileItem createFileItem(android.content.Context context, java.io.File file) {
        app.dialog.FileItem item = new app.dialog.FileItem(-1);
        item.file = file;
        item.title = file.getName();
        item.isFolder = file.isDirectory();
        item.modifiedTime = file.lastModified();
        item.dateText = android.text.format.DateFormat.getDateFormat(context).format(new java.util.Date(item.modifiedTime));
        if (item.isFolder) {
            item.backgroundRes = brivelin.app.lee.R.drawable.lxfm_folder_bg;
            item.iconRes = brivelin.app.lee.R.drawable.lxfm_ic_folder_w;
            String[] children = file.list();
            item.sizeText = (children == null ? 0 : children.length) + " items";
        } else {
            item.sizeBytes = file.length();
            item.sizeText = android.text.format.Formatter.formatFileSize(context, item.sizeBytes);
            item.mimeType = getMimeType(item.title);
            // An image row shows a thumbnail loaded from the file itself (thumbKind 1).
            if (item.mimeType != null && item.mimeType.startsWith("image/")) {
                item.hasThumbnail = true;
                item.thumbKind = 1;
            }
        }
        return item;
    }

    /** Rows for the files, folders first, each group sorted by mode (-1 keeps the order). */
    public static java.util.ArrayList<app.dialog.FileItem> buildFileItemsFromList(android.content.Context context, java.util.ArrayList<java.io.File> files, int mode) {
        java.util.ArrayList<app.dialog.FileItem> folders = new java.util.ArrayList<>();
        java.util.ArrayList<app.dialog.FileItem> others = new java.util.ArrayList<>();
        for (java.io.File f : files) {
            app.dialog.FileItem item = createFileItem(context, f);
            (item.isFolder ? folders : others).add(item);
        }
        if (mode >= 0) {
            sortByMode(folders, mode);
            sortByMode(others, mode);
        }
        folders.addAll(others);
        for (int i = 0; i < folders.size(); i++) folders.get(i).position = i;
        return folders;
    }

    /** Rows of a folder; the root path lists the storage roots. */
    public static java.util.ArrayList<app.dialog.FileItem> listFilesInDirectory(android.content.Context context, String path, int mode) {
        java.util.ArrayList<java.io.File> files = new java.util.ArrayList<>();
        if (path != null && path.equals(brivelin.app.lee.fileqwert.FileqwertFolderActivityQw.rootPath)) {
            files.addAll(getStorageRoots(context));
        } else if (path != null) {
            java.io.File[] list = new java.io.File(path).listFiles();
            if (list != null) files.addAll(java.util.Arrays.asList(list));
            // Hidden entries are listed only when the settings screen turned them on.
            if (brivelin.app.lee.fileqwert.FileqwertFolderActivityQw.savedShowHidden != 1)
                files.removeIf(java.io.File::isHidden);
        }
        return buildFileItemsFromList(context, files, mode);
    }

    /** The storage roots named by the files screen. */
    public static java.util.ArrayList<java.io.File> getStorageRoots(android.content.Context context) {
        java.util.ArrayList<java.io.File> roots = new java.util.ArrayList<>();
        for (String root : app.dialog.SafHelper.safRoots) {
            roots.add(new java.io.File(root));
        }
        return roots;
    }

    /** Sorts FileItems: 0 newest first, 1 by name, 2 largest first. */
    public static void sortByMode(java.util.ArrayList items, int mode) {
        java.util.Collections.sort(items, new app.dialog.FileSortComparator(mode, 0));
    }

    public static void deleteRecursively(java.io.File file) {
        if (file == null) return;
        java.io.File[] children = file.listFiles();
        if (children != null) for (java.io.File child : children) deleteRecursively(child);
        file.delete();
    }

    /** The info text of a file row (built off the UI thread for folders and media). */
    public static String buildFileDescription(String header, app.dialog.FileListAdapter adapter, app.dialog.FileItem item) {
        android.content.Context context = adapter.activity;
        StringBuilder text = new StringBuilder(header);
        text.append("\n\nPath=").append(item.file.getAbsolutePath());
        long size;
        if (item.file.isDirectory()) {
            app.dialog.ScanProgress progress = new app.dialog.ScanProgress(false, false, false, true);
            collectFiles(item.file, null, progress);
            size = 0;
            for (Object f : progress.skippedFiles) size += ((java.io.File) f).length();
            text.append("\n\nFiles=").append(progress.skippedFiles.size());
        } else {
            size = item.file.length();
            String mime = getMimeType(item.file.getName());
            if (mime != null && (mime.startsWith("audio") || mime.startsWith("video"))) {
                android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
                try {
                    retriever.setDataSource(item.file.getAbsolutePath());
                    String ms = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (ms != null) text.append("\n\nDuration=").append(android.text.format.DateUtils.formatElapsedTime(Long.parseLong(ms) / 1000));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    try { retriever.release(); } catch (Exception e) { }
                }
            }
            if (mime != null) text.append("\n\nType=").append(mime);
        }
        text.append("\n\nSize=").append(android.text.format.Formatter.formatFileSize(context, size));
        text.append("\n\nModified=").append(new java.util.Date(item.file.lastModified()));
        return text.toString();
    }


    /** A task's uncaught throwable goes to the current thread's uncaught-exception handler. */
    public static void handleUncaught(Object context, Throwable throwable) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, throwable);
    }

    public static void showInfoDialog(android.app.Activity activity, String text) {
        // "k=v<|>k=v" shows one field a row (InfoAdapter mode 1: fileqwert_info_lv_qw).
        new androidx.appcompat.app.AlertDialog.Builder(activity).setAdapter(new app.download.InfoAdapter(text, 1), null).setPositiveButton("OK", null).show();
    }

    /** Shares (share=true) or opens a file through the app's FileProvider. */
    public static void shareOrOpenFile(android.content.Context activity, java.io.File file, boolean share, Object chooserTitle, String mime) {
        // With no MIME type and an anchor view, the "open as" menu picks the type first.
        if (mime == null && chooserTitle instanceof android.view.View) {
            android.widget.PopupMenu popup = new android.widget.PopupMenu(activity, (android.view.View) chooserTitle);
            android.view.Menu menu = popup.getMenu();
            menu.add(0, brivelin.app.lee.R.id.lxfm_fol_act_open_audio, 0, "Audio");
            menu.add(0, brivelin.app.lee.R.id.lxfm_fol_act_open_image, 1, "Image");
            menu.add(0, brivelin.app.lee.R.id.lxfm_fol_act_open_video, 2, "Video");
            menu.add(0, android.view.View.NO_ID, 3, "Text");
            popup.setOnMenuItemClickListener(new app.dialog.OpenFileMenuListener(activity, file, share, null));
            popup.show();
            return;
        }
        if (!(chooserTitle instanceof String)) chooserTitle = share ? "Send to" : "Open with";
        android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        android.content.Intent intent = new android.content.Intent(share ? android.content.Intent.ACTION_SEND : android.content.Intent.ACTION_VIEW);
        if (share) intent.putExtra(android.content.Intent.EXTRA_STREAM, uri).setType(mime == null ? "*/*" : mime);
        else intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(android.content.Intent.createChooser(intent, (String) chooserTitle));
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // ---- library-role stand-in: ViewPropertyAnimatorListenerAdapter (app.adapter.TransitionEndAction; no job runs it) ----
    public void onStart() {
    }

    public void onEnd() {
    }

    // ---- library-role stand-in: Play services SafeParcelWriter (gms parcelables, AppSet request; no job runs them) ----
    /** Writes the header of field id (length patched by endParcelField); returns the start position. */
    public static int beginParcelField(android.os.Parcel parcel, int id) {
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void endParcelField(android.os.Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeIntField(android.os.Parcel parcel, int id, int value) {
        parcel.writeInt(id | (4 << 16));
        parcel.writeInt(value);
    }

    public static void writeBooleanField(android.os.Parcel parcel, int id, boolean value) {
        writeIntField(parcel, id, value ? 1 : 0);
    }

    public static void writeLongField(android.os.Parcel parcel, int id, long value) {
        parcel.writeInt(id | (8 << 16));
        parcel.writeLong(value);
    }

    public static void writeStringField(android.os.Parcel parcel, int id, String value) {
        if (value == null) return;
        int start = beginParcelField(parcel, id);
        parcel.writeString(value);
        endParcelField(parcel, start);
    }

    public static void writeParcelableListField(android.os.Parcel parcel, int id, java.util.List items) {
        if (items == null) return;
        int start = beginParcelField(parcel, id);
        parcel.writeInt(items.size());
        for (Object item : items) {
            if (item == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                ((android.os.Parcelable) item).writeToParcel(parcel, 0);
            }
        }
        endParcelField(parcel, start);
    }
}
