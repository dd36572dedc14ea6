/*
 * Static helpers that other classes call directly: preference access under prefixed keys, download
 * status text and list rows, file naming and deletion, the slow-speed settings dialog, the folder
 * list's selection bar, and parsing of download sources from JSON. Two static fields carry
 * server-sent settings; when speedSettings is set, it takes the place of the saved preferences in
 * the speed dialog. The helpers keep no other state. The dialog and selection helpers touch views
 * directly, so they must run on the UI thread.
 */
package com.bumptech.glide;

/** The app's helper bag (not part of Glide). */
public class AppHelpers {

    /** Server download tuning from the init JSON: "dyn_thr" (first) and "dyn_ch" (second). */
    public static com.google.android.gms.internal.ads.StringPair downloadTuning;

    /** Server override of the slow-speed settings (null = use the preferences). */
    public static state.SpeedSettings speedSettings;

    /**
     * Every pref helper uses this one private file and puts the same prefix before each key, so
     * key "x" is stored as that prefix followed by "x".
     */
    static android.content.SharedPreferences prefs(android.content.Context c) {
        return c.getSharedPreferences("brivelin.app.lee", android.content.Context.MODE_PRIVATE);
    }

    /** String pref: null reads, "[fxdl_sp_remove]" removes, anything else stores. */
    public static String stringPref(android.content.Context c, String key, String val) {
        if (val == null) {
            return prefs(c).getString("brivelin.app.lee" + key, null);
        }
        // The marker string itself can never be stored, since passing it always removes the key.
        if (val.equals("[fxdl_sp_remove]")) {
            prefs(c).edit().remove("brivelin.app.lee" + key).apply();
        } else {
            prefs(c).edit().putString("brivelin.app.lee" + key, val).apply();
        }
        return null;
    }

    /** Long pref: -1 reads, -2930 removes, anything else stores. */
    public static long longPref(long val, android.content.Context c, String key) {
        // -1 is both the read flag and the default for a missing key, so neither -1 nor -2930 can
        // ever be stored; e.g. longPref(-1, c, "k") on an unset key returns -1.
        if (val == -1) {
            return prefs(c).getLong("brivelin.app.lee" + key, -1);
        }
        if (val == -2930L) {
            prefs(c).edit().remove("brivelin.app.lee" + key).apply();
        } else {
            prefs(c).edit().putLong("brivelin.app.lee" + key, val).apply();
        }
        return -1;
    }

    /** Saved download ids: null reads (a copy), else stores the set. */
    public static java.util.Set savedDownloadIds(android.content.Context c, java.util.Set ids) {
        if (ids == null) {
            java.util.Set<String> saved = prefs(c).getStringSet("brivelin.app.lee" + "fxdl_saved_ids", null);
            // Returned as a new HashSet, so callers can change it without touching the set the
            // preferences hold.
            return saved == null ? null : new java.util.HashSet<String>(saved);
        }
        prefs(c).edit().putStringSet("brivelin.app.lee" + "fxdl_saved_ids", (java.util.Set<String>) ids).apply();
        return ids;
    }

    /** Mime type from the extension of a name or path, or null. */
    public static String mimeType(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        if (dot == -1) {
            return null;
        }
        // Only the text after the last dot is looked up, lowercased, e.g. "Clip.MP4" gives "mp4";
        // a name without a dot gives null.
        return android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(java.util.Locale.ROOT));
    }

    /** Icon of a download row or notification. */
    public static int downloadIcon(String title, String mime) {
        return brivelin.app.lee.R.drawable.fxdl_ic_file_d;
    }

    public static android.text.Spanned fromHtml(String html) {
        // API 24 and up use the overload that takes flags; older versions only have the
        // one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            return android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_LEGACY);
        }
        return android.text.Html.fromHtml(html);
    }

    /** Status of an idle (stopped, not finished) download. */
    public static android.text.Spanned stoppedStatus(String size) {
        return fromHtml(size == null ? "<b>Stopped</b>" : "<b>Stopped</b> &#9679; " + size);
    }

    /** Status of a failed download; fixErr marks the error the ad slot can fix. */
    public static android.text.Spanned errorStatus(String size, boolean fixErr) {
        // Both variants are red and bold; when a size is given, it follows after a dot separator.
        String s = fixErr ? "<font color=\"#d32f2f\"><b>&#10006; Error &#9679; FIX ERROR</b></font>" : "<font color=\"#d32f2f\"><b>&#10006; Error</b></font>";
        return fromHtml(size == null ? s : s + " &#9679; " + size);
    }

    /** Status of a finished download. */
    public static android.text.Spanned completedStatus(String size) {
        return fromHtml("<b>&#10004; Completed</b> &#9679; " + size);
    }

    /** "a / b" of two formatted sizes. */
    public static String sizeProgress(String done, String total) {
        return done + " / " + total;
    }

    /** Time left from seconds, e.g. "1h 2m left", "3m 4s left", "5s left". */
    public static String timeLeft(long secs) {
        // Whole units only, with remainders dropped: 3725 s gives 1h 2m left (3725/3600 = 1,
        // 125/60 = 2), 200 s gives 3m 20s left, and 3600 s gives 1h 0m left.
        if (secs >= 3600) {
            return (secs / 3600) + "h " + (secs % 3600 / 60) + "m left";
        }
        if (secs >= 60) {
            return (secs / 60) + "m " + (secs % 60) + "s left";
        }
        return secs + "s left";
    }

    /** What an unfinished download holds on disk, "done / total", or null when nothing is known. */
    public static String partialSize(android.content.Context c, app.download.DownloadInfo di) {
        long done = 0;
        // Bytes are counted from three places: every file in the chunk folder, the chunk file and
        // its "extra" file. A missing folder lists as null and is skipped, and a missing file has
        // length 0.
        java.io.File[] parts = new java.io.File(app.download.DownloadTask.chunkDirPath(di.id)).listFiles();
        if (parts != null) {
            for (java.io.File f : parts) {
                done += f.length();
            }
        }
        done += new java.io.File(app.download.DownloadTask.chunkFilePath(di.id, null)).length();
        done += new java.io.File(app.download.DownloadTask.chunkFilePath(di.id, "extra")).length();
        // With a known total, the result is "done / total" even when done is 0; without one, only
        // a positive done is shown.
        if (di.totalSize > 0) {
            return sizeProgress(android.text.format.Formatter.formatFileSize(c, done), android.text.format.Formatter.formatFileSize(c, di.totalSize));
        }
        return done > 0 ? android.text.format.Formatter.formatFileSize(c, done) : null;
    }

    /** The list row of a download. */
    public static app.download.DownloadRow toListRow(app.download.DownloadInfo di) {
        app.download.DownloadRow row = new app.download.DownloadRow();
        row.id = di.id;
        row.title = di.title;
        // The type comes from the title's extension, so a title without one leaves mimeType null.
        row.mimeType = mimeType(di.title);
        row.iconResId = downloadIcon(di.title, row.mimeType);
        row.progressText = di.spannedText;
        row.speedText = di.statusText;
        row.timeLeft = di.timeLeft;
        row.percent = di.percent;
        row.state = di.state;
        row.active = di.active;
        // Rows being joined or built cannot be selected or deleted.
        row.unselectable = di.state == 3 || di.state == 50;
        return row;
    }

    /** id when the download can be restarted from its saved entry (not finished), else -1. */
    public static long restartableId(long id) {
        java.util.HashMap downloads = app.download.DownloadQueue.downloads;
        // The long id is boxed to a Long for the lookup, so only Long keys can match; a missing
        // map or entry gives -1.
        app.download.DownloadInfo di = downloads == null ? null : (app.download.DownloadInfo) downloads.get(id);
        return di != null && di.filePath == null ? id : -1;
    }

    /** A file in dir named like name that does not exist yet: "a (1).mp4", "a (2).mp4", ... */
    public static java.io.File uniqueFile(String dir, String name) {
        // The last dot splits base from extension, so "a.tar.gz" counts up as "a.tar (1).gz", and
        // a name with no dot gets " (k)" at its end.
        int dot = name.lastIndexOf('.');
        String base = dot == -1 ? name : name.substring(0, dot);
        String ext = dot == -1 ? "" : name.substring(dot);
        java.io.File f = new java.io.File(dir, name);
        // Tries k = 1, 2, ... until a name is free, e.g. with a.mp4 and a (1).mp4 present it
        // returns a (2).mp4; the file itself is not created.
        for (int k = 1; f.exists(); k++) {
            f = new java.io.File(dir, base + " (" + k + ")" + ext);
        }
        return f;
    }

    /** A download paused for restart/delete: its own notification goes away. */
    public static void cancelNotification(long id, android.content.Context c, String path) {
        // The download id is mapped to its notification id before cancelling.
        app.download.DownloadNotifier.cancelNotification(c, app.download.DownloadNotifier.toNotificationId(id));
    }

    /**
     * Slow-speed dialog: threads per download and KB per request on two seek bars, with the
     * seek listeners and the OK handling (RestartDialogListener kind 0).
     */
    public static void showSpeedDialog(final android.content.Context c) {
        int pad = app.helpers.ActivityGuard.dpToPx(16);
        android.widget.LinearLayout box = new android.widget.LinearLayout(c);
        box.setOrientation(android.widget.LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, 0);
        android.widget.TextView threadsLabel = new android.widget.TextView(c);
        android.widget.SeekBar threads = new android.widget.SeekBar(c);
        threads.setMax(16);
        android.widget.TextView chunksLabel = new android.widget.TextView(c);
        android.widget.SeekBar chunks = new android.widget.SeekBar(c);
        chunks.setMax(1024);
        ads.ChunkSizeSeekListener chunksListener = new ads.ChunkSizeSeekListener(chunksLabel);
        chunks.setOnSeekBarChangeListener(chunksListener);
        threads.setOnSeekBarChangeListener(new ads.ThreadCountSeekListener(threadsLabel, chunks));
        int th = speedSettings != null ? speedSettings.threads : app.helpers.ActivityGuard.intPref(c, "sp_slow_speed_threads", -1);
        // speedSettings holds the chunk size in bytes while the bar works in KB, e.g. 262144
        // becomes 256; a size of 0 or less becomes 0.
        int ch = speedSettings != null ? (speedSettings.chunkSize > 0 ? speedSettings.chunkSize / 1024 : 0) : app.helpers.ActivityGuard.intPref(c, "sp_slow_speed_chunks", -1);
        chunks.setProgress(Math.max(ch, 0));
        // Called by hand because setProgress fires no change when the value stays the same, as
        // with 0, and the label would then not be filled in.
        chunksListener.onProgressChanged(chunks, chunks.getProgress(), false);
        // Set after the chunk bar, because the thread listener is given that bar; 0 or an unset
        // value becomes 1, and moving from the default 0 fires the listener.
        threads.setProgress(th > 0 ? th : 1);
        box.addView(threadsLabel);
        box.addView(threads);
        box.addView(chunksLabel);
        box.addView(chunks);
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(c)
                .setTitle("Slow download speed?")
                .setView(box)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Save", null)
                .create();
        // A dialog's buttons exist only once it is shown, so the Save handling is wired through
        // the show listener rather than at build time.
        dialog.setOnShowListener(new ads.RestartDialogListener(dialog, threads, c, chunks));
        dialog.show();
    }

    /** Redraws the file list and brings the selection bar and copy panel in line with it. */
    public static void updateSelection(app.dialog.FileListAdapter adapter) {
        // The list is redrawn first; the rest depends on how many rows are highlighted and on
        // whether filteredItems is null.
        adapter.notifyDataSetChanged();
        brivelin.app.lee.fileqwert.FileqwertFolderActivityQw activity = adapter.activity;
        int count = adapter.highlightedIndices == null ? 0 : adapter.highlightedIndices.size();
        if (adapter.filteredItems == null) {
            // No copy or cut is waiting for its paste.
            activity.pendingMoveIndex = -1;
        }
        if (count == 0) {
            if (adapter.actionMode != null) {
                androidx.appcompat.view.ActionMode mode = adapter.actionMode;
                // The field is cleared before finish(), so anything finish() calls back into
                // already sees no action mode.
                adapter.actionMode = null;
                mode.finish();
            }
            // With nothing selected, the copy panel hides only while no paste is waiting.
            if (adapter.filteredItems == null && activity.cpContainer != null)
                activity.cpContainer.setVisibility(android.view.View.GONE);
            return;
        }
        if (adapter.actionMode == null)
            adapter.actionMode = activity.startSupportActionMode(new app.ui.ActionMenuCallback(adapter));
        if (adapter.actionMode != null) {
            // E.g. three highlighted rows give the title "3 selected".
            adapter.actionMode.setTitle(count + " selected");
            adapter.actionMode.invalidate();
        }
        if (adapter.filteredItems == null && activity.cpContainer != null) {
            activity.copyButton.setVisibility(android.view.View.VISIBLE);
            activity.cutButton.setVisibility(android.view.View.VISIBLE);
            activity.selectAllButton.setVisibility(android.view.View.VISIBLE);
            // While selecting, copy, cut and select all are shown, and paste, new folder and
            // cancel are hidden.
            activity.pasteButton.setVisibility(android.view.View.GONE);
            activity.newFolderButton.setVisibility(android.view.View.GONE);
            activity.cancelButton.setVisibility(android.view.View.GONE);
            activity.cpContainer.setVisibility(android.view.View.VISIBLE);
        }
    }

    /** Selects every row of the folder. */
    public static void selectAll(app.dialog.FileListAdapter adapter) {
        // Nothing is selected at the root.
        if (adapter.atRoot) return;
        for (int i = 0; i < adapter.itemCount; i++) {
            app.dialog.FileItem item = (app.dialog.FileItem) adapter.items.get(i);
            // A listIndex of -1 marks an unselected row, so rows already highlighted are not added
            // twice; the row's index is stored both on the item and in highlightedIndices.
            if (item.listIndex == -1) {
                item.listIndex = i;
                adapter.highlightedIndices.add(i);
            }
        }
        updateSelection(adapter);
    }

    /** Grid columns that fit the screen width for cells of gridWidthPx. */
    public static int gridColumns(android.content.Context context, int gridWidthPx) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Both divisors are held at 1 or more: a 1080 px screen with 300 px cells gives 3 columns,
        // a cell wider than the screen still gives 1, and a cell width of 0 or less is treated as
        // 1 px.
        return Math.max(1, width / Math.max(1, gridWidthPx));
    }

    /** Adds file to the media scan lists when it has a known MIME type. */
    public static void addMediaFile(java.io.File file, java.util.ArrayList<String> paths, java.util.ArrayList<String> mimes) {
        String mime = app.concurrent.AppUtils.getMimeType(file.getName());
        // Files of unknown type are skipped, and both lists grow together, so paths and mimes stay
        // aligned by index.
        if (mime == null) return;
        paths.add(file.getAbsolutePath());
        mimes.add(mime);
    }

    /** The "sd", "hd" or "audio" source of a video's JSON, or null when it has none. */
    public static ads.DownloadSource downloadSource(org.json.JSONObject json, String key) {
        org.json.JSONObject o = json.optJSONObject(key);
        // A missing object or a missing "url" gives no source; the other fields stay null when
        // absent.
        if (o == null) return null;
        String url = o.optString("url", null);
        if (url == null) return null;
        ads.DownloadSource source = new ads.DownloadSource(url, o.optString("name", null), o.optString("quality", null));
        source.label = o.optString("label", null);
        source.size = o.optString("size", null);
        source.extraUrl = o.optString("url_extra", null);
        return source;
    }

    /** Deletes what is inside dir, folders and all; null when done, else what failed. */
    public static String deleteContents(java.io.File dir) {
        // Entries are deleted depth first, with each folder emptied before its own delete. dir
        // itself is kept, and a null listing, as for a missing folder, counts as done.
        java.io.File[] list = dir.listFiles();
        if (list == null) return null;
        for (java.io.File f : list) {
            if (f.isDirectory()) {
                String error = deleteContents(f);
                // The first failure stops the walk and is returned, so later entries are left in
                // place.
                if (error != null) return error;
            }
            // A failed delete only counts as a failure when the file is still there, e.g. not when
            // it was removed meanwhile.
            if (!f.delete() && f.exists()) return "Could not delete " + f.getAbsolutePath();
        }
        return null;
    }

    /** Clear-cache dialog: shows its spinner and runs CacheClearTask (1 measure, 2 delete). */
    public static void runCacheTask(android.app.AlertDialog dialog, android.view.View view, int mode) {
        android.widget.LinearLayout progress = view.findViewById(brivelin.app.lee.R.id.clear_cache_progress);
        android.widget.TextView message = view.findViewById(brivelin.app.lee.R.id.clear_cache_text);
        // The spinner shows and the message hides before the task starts, so the dialog shows the
        // work in progress at once.
        progress.setVisibility(android.view.View.VISIBLE);
        message.setVisibility(android.view.View.GONE);
        new ads.CacheClearTask(view.getContext(), mode, view, progress, message, dialog).execute(new Void[0]);
    }

    /** Media extras bundle with a class loader set (android.support.v4.media.MultiParcelCreator, library-role code no job runs). */
    public static android.os.Bundle ensureClassLoader(android.os.Bundle bundle) {
        // The app's class loader lets a bundle holding the app's own Parcelable types be read
        // back; the same bundle is returned.
        bundle.setClassLoader(AppHelpers.class.getClassLoader());
        return bundle;
    }
    /** checkNotNull (library-role ContextProvider): returns the value, throws when it is null. */
    public static Object checkNotNull(Object value) {
        if (value == null) throw new NullPointerException();
        return value;
    }

    // ---- library-role stand-in: profileinstaller diagnostics (MultiAdapter; no job runs it) ----
    public static final class ProfileLogDiagnostics {
        public static void onResultReceived(int resultCode, Object data) {
        }
    }
}
