package app.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import app.helpers.ActivityGuard;
import app.helpers.CompatUtils;
import app.helpers.DispatchRunnable;
import prefs.DownloadKeyUtils;
import state.SpeedSettings;

import ads.ApiCompat;

import brivelin.app.lee.MainActivity;
import brivelin.app.lee.R;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.lee.dlqwert.DlqwertServiceQw;

import java.util.HashMap;

/**
 * Manages a queue of downloads and handles starting them.
 */
public abstract class DownloadQueue {
    /**
     * Incremented before each use; added to the clock in addDownload and startDownload, and used
     * as a PendingIntent request code in DownloadNotifier.
     */
    public static int idCounter = 0;
    /**
     * The directory where files will be saved.
     */
    public static String saveDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    /**
     * Computed once on the first startDownload call and reused after that.
     */
    public static String themeColorHex;
    /**
     * Stays null until loaded. findActiveId treats null as "no active download", and
     * DialogShowListener treats it as "still loading".
     */
    public static HashMap<Long, DownloadInfo> downloads;
    public static final HashMap<Long, DownloadTask> pendingIds = new HashMap<>();

    /**
     * Queues a new download.
     *
     * @param context       The context to use.
     * @param title         The name of the file.
     * @param url           The download URL.
     * @param referrer      The referrer.
     * @param userAgent     The user agent.
     * @param prebuiltId    Use -1 if you want an ID automatically generated, or else the ID will become the provided value.
     */
    public static void addDownload(Context context, String title, String url, String referrer, String userAgent, long prebuiltId) {
        int threads;
        int chunks;
        // A non-null SpeedSettings supplies both values. Otherwise they come from preferences.
        SpeedSettings restoreState = com.bumptech.glide.AppHelpers.speedSettings;

        if (restoreState != null) {
            threads = restoreState.threads;
            chunks = restoreState.chunkSize;
        }
        else {
            threads = ActivityGuard.intPref(context, "sp_slow_speed_threads", -1);
            // A missing thread preference falls back to 1 thread.
            if (threads == -1) { threads = 1; }
            chunks = ActivityGuard.intPref(context, "sp_slow_speed_chunks", -1);
            // The preference is stored in KiB and converted to bytes here, e.g. 4 becomes 4096. A
            // missing value stays -1.
            if (chunks != -1) { chunks *= 1024; }
        }

        boolean reprompt;
        long id = prebuiltId;
        // A fresh id means this is a new download, so reprompt is true. Adding ++idCounter to the
        // clock keeps two downloads queued in the same millisecond apart.
        if (reprompt = id == -1) { id = System.currentTimeMillis() + (++idCounter); }

        DownloadInfo di = new DownloadInfo();
        // This uses the final id, so it must come after the id is chosen.
        if (userAgent != null) { com.bumptech.glide.AppHelpers.stringPref(context, DownloadKeyUtils.extraKeyForId(id), userAgent); }

        di.id = id;
        di.title = title;
        di.url = url;
        di.referrer = referrer;
        // The thread count goes into chunkCount. The chunk size is passed to startDownload, which
        // stores it in sliceSize.
        di.chunkCount = threads;
        // The entry is added to downloads before startDownload runs, so findActiveId sees it too.
        downloads.put(id, di);

        CompatUtils.saveDownloadTask(context, di);
        startDownload(context, di, reprompt, chunks);
    }

    /**
     * Finds the id of any active downloads.
     *
     * @return The id or -1 if none were found.
     */
    public static long findActiveId() {
        if (downloads == null) { return -1; }
        DownloadInfo di;
        // HashMap order is unspecified. When several downloads match, any one of them may be
        // returned.
        for (Object id : downloads.keySet()) {
            di = downloads.get(id);
            // A download counts as active when its active flag is set or its id is in pendingIds.
            // startDownload sets active on the one it starts.
            if (di != null && (di.active || pendingIds.containsKey(di.id))) {
                return di.id;
            }
        }
        return -1;
    }

    /**
     * If another download is active, this only tags di, tells the handler and shows a notice.
     * Otherwise it resets di, marks it active and starts the service.
     */
    public static void startDownload(Context c, DownloadInfo di, boolean reprompt, int chunkSize) {
        di.sliceSize = chunkSize;
        if (themeColorHex == null) {
            // substring(2) drops the first two hex digits, e.g. 0xFF3F51B5 gives "3f51b5".
            themeColorHex = Integer.toHexString(androidx.core.content.ContextCompat.getColor(c, R.color.colorPrimary)).substring(2);
        }

        // Read again on every start, so a changed save location applies to this download.
        saveDirectory = MainActivity.getSaveLocation(c);
        long activeId = findActiveId();
        boolean hasActive = activeId != -1;

        if (hasActive) {
            if (di.id != activeId) {
                long queuedAt = di.id;
                // A download that is not new gets a fresh unique value instead of its own id.
                if (!reprompt) { queuedAt = System.currentTimeMillis() + (++idCounter); }
                di.queuedAt = queuedAt;
            }
            if (reprompt) {
                Handler handler = DlqwertActivityQw.instance;
                if (handler != null) {
                    Message message = handler.obtainMessage(11, di);
                    message.sendToTarget();
                }
            }

            Activity activity = null;
            if (c instanceof Activity) { activity = (Activity) c; }

            // For a non-Activity context, activity is null here, so this guard must reject null
            // before activity.runOnUiThread.
            if (!ActivityGuard.isActivityGone(activity)) {
                Runnable notice = new DispatchRunnable(activity, "Files added to the queue for download...", 15);
                activity.runOnUiThread(notice);
            }
            return;
        }

        Activity activity = null;
        if (c instanceof Activity) { activity = (Activity) c; }
        if (!ActivityGuard.isActivityGone(activity)) {
            Runnable notice = new DispatchRunnable(activity, "Download started...", 15);
            activity.runOnUiThread(notice);
        }

        di.statusText = null;
        di.timeLeft = null;
        di.spannedText = null;
        di.filePath = null;
        di.error = null;
        di.queuedAt = -1;
        // Setting active makes findActiveId return this download, so later starts queue behind it.
        di.active = true;
        di.state = 1;
        di.percent = -1;

        // Message 10 is sent for a plain start and 11 for a new download. Nothing is sent when no
        // handler is registered.
        int cmd = 10;
        Handler handler = DlqwertActivityQw.instance;
        if (handler != null) {
            if (reprompt) { cmd = 11; }
            Message message = handler.obtainMessage(cmd, di);
            message.sendToTarget();
        }
        Intent intent = new Intent(c, DlqwertServiceQw.class);
        intent.setAction("action_download");
        // Only the id is put in the intent.
        intent.putExtra("intent_dl_id", di.id);

        // From Android O, a background app cannot start a service with startService, so a
        // foreground start is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ApiCompat.startForegroundCompat(c, intent);
        }
        else { c.startService(intent); }
    }
}
