/*
 * Runs one download on a worker thread, from the first network request to the finished file in the
 * save directory. run reads the stored extra-stream URL to choose whether the main or the extra
 * stream is fetched, then calls startDownload. startDownload makes a first request with retries.
 * It then fetches the file in one request, splits it into ranged chunks on their own threads, or
 * joins chunk files already on disk. completeDownload converts .mp3 titles or merges main and
 * extra parts with ffmpeg, renames the result, clears persisted state and starts the next queued
 * download or stops the service. mergeState moves from null to "extra" to "extra_exit" and steers
 * both startDownload's file names and completeDownload's branches, while recordError and
 * stopProgressTimer synchronize on the task.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.text.Spanned;
import android.text.format.Formatter;
import android.view.View;
import android.widget.RemoteViews;

import ads.DownloadProgressTask;

import sorting.DownloadComparator;

import app.helpers.ActivityGuard;
import app.helpers.CompatUtils;

import brivelin.app.lee.R;
import brivelin.app.lee.dlqwert.DlqwertServiceQw;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.regex.Pattern;

import androidx.core.app.NotificationCompat;

import prefs.DownloadKeyUtils;

import requests.ChunkRequest;

import results.ChunkResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance works on the DownloadInfo shared through DownloadQueue.downloads, so field changes
 * here are what the queue and notifications read.
 */
public final class DownloadTask implements Runnable {
    public final DownloadInfo downloadInfo;
    /**
     * Set by recordError; startDownload checks it after network calls and aborts instead of
     * continuing.
     */
    public boolean stopped;
    /**
     * When true, abortDownload cancels the notification instead of writing a stopped or error
     * status, and posts no error notification.
     */
    public boolean paused;
    /**
     * Non-null only between startProgressTimer and stopProgressTimer.
     */
    public ProgressTracker progressTracker;
    public final Context context;
    /**
     * Holds the rangeKey of every chunk created by startDownload; it is filled under this task's
     * lock.
     */
    public final HashSet activeChunkTags;
    /**
     * null while the main stream is fetched, "extra" while the extra stream is fetched (it is also
     * the chunk file name prefix), and "extra_exit" once ffmpeg has produced the output, so a
     * nested completeDownload call only finalizes.
     */
    public String mergeState;
    public DownloadNotifier notifier;

    /**
     * The id must already be in DownloadQueue.downloads, because every method reads downloadInfo's
     * fields without a null check.
     */
    public DownloadTask(Context context, long id) {
        this.activeChunkTags = new HashSet();
        this.context = context;
        this.downloadInfo = DownloadQueue.downloads.get(Long.valueOf(id));
    }

    /**
     * Clears all persisted state for one download: the entry under idKey, its extra-URL key, the
     * long value under its key name, and idKey in the saved id set, which is written back as a new
     * HashSet.
     */
    public static void removeFromPrefs(Context context, String idKey) {
        com.bumptech.glide.AppHelpers.stringPref(context, idKey, "[fxdl_sp_remove]");
        com.bumptech.glide.AppHelpers.stringPref(context, DownloadKeyUtils.extraKey(idKey), "[fxdl_sp_remove]");
        com.bumptech.glide.AppHelpers.longPref(-2930L, context, CompatUtils.getKeyName(idKey));
        Set savedIds = com.bumptech.glide.AppHelpers.savedDownloadIds(context, null);
        if (savedIds != null) {
            savedIds.remove(idKey);
            com.bumptech.glide.AppHelpers.savedDownloadIds(context, new HashSet(savedIds));
        }
    }

    /**
     * Example: id 42 with suffix "extra" gives saveDirectory/extra42.fxdl, and with null gives
     * saveDirectory/42.fxdl.
     */
    public static String chunkFilePath(long id, String suffix) {
        return DownloadQueue.saveDirectory + File.separator + (suffix == null ? "" : suffix) + id + ".fxdl";
    }

    /**
     * Example: id 42 gives the hidden directory saveDirectory/.42, which holds the per-chunk files
     * named by getChunkFile.
     */
    public static String chunkDirPath(long id) {
        return DownloadQueue.saveDirectory + File.separator + "." + id;
    }

    /**
     * Called with the path of a finished file. An .mp3 title is converted, an "extra" mergeState
     * merges the two parts, and a stored extra URL starts the extra fetch. Each ffmpeg success
     * recurses with the output path after setting "extra_exit", and the final section renames and
     * publishes the file.
     */
    public void completeDownload(String path) {
        Context context = this.context;
        DownloadInfo downloadInfo = this.downloadInfo;
        String title = downloadInfo.title;
        boolean isMp3;
        int lastIndexOf;
        // Only the last extension counts, case-insensitively: "Song.MP3" matches, "a.mp3.part"
        // does not.
        if (title != null && (lastIndexOf = title.lastIndexOf(".")) != -1 && title.substring(lastIndexOf).equalsIgnoreCase(".mp3")) {
            isMp3 = true;
        } else {
            isMp3 = false;
        }
        if (isMp3) {
            // After "extra_exit" the path is already the converted output, so this falls through
            // to finalizing.
            if (!(this.mergeState != null && this.mergeState.equals("extra_exit"))) {
                // Grows the expected size by mp3SizePercent percent: 10,000,000 bytes at 20 gives
                // 10,000,000 + round(0.2 × 10,000,000) = 12,000,000.
                downloadInfo.totalSize = downloadInfo.totalSize + Math.round(DownloadKeyUtils.mp3SizePercent * 1.0f / 100.0f * downloadInfo.totalSize);
                // State 50 with "Building..." is the same pair the merge and startDownload's
                // existing-parts case set before ffmpeg runs.
                downloadInfo.state = 50;
                downloadInfo.statusText = "Building...";
                File file = new File(path);
                String outputPath = DownloadKeyUtils.outputPath(downloadInfo);
                ArrayList args = new ArrayList();
                args.add("-i");
                args.add(file.getAbsolutePath());
                args.add(outputPath);
                // Only a return code of 0 counts as success.
                boolean succeeded = ffmpeg.FFmpeg.execute((String[]) args.toArray(new String[0])).returnCode == 0;
                if (succeeded) {
                    // Without "extra_exit" the nested call would take this branch again and run
                    // ffmpeg on its own output.
                    this.mergeState = "extra_exit";
                    if (file.exists()) {
                        file.delete();
                    }
                    completeDownload(outputPath);
                    return;
                }
                // The partial output is removed so no half-written file stays in the save
                // directory.
                File partial = new File(outputPath);
                if (partial.exists()) {
                    partial.delete();
                }
                recordError(context, "Ffmpeg - Please make sure you have sufficient storage left in your phone. For example, if you are downloading a file which is 50MB in size, make sure you have atleast double the size or 100MB storage free in your phone.");
                // recordError runs first so that abortDownload finds the error and shows the error
                // status and notification.
                abortDownload();
                return;
            }
        } else if (this.mergeState != null) {
            // With mergeState "extra" the extra stream has just finished and is merged with the
            // main part.
            if (!this.mergeState.equals("extra_exit")) {
                String pendingExtra;
                File mainPart = new File(chunkFilePath(downloadInfo.id, null));
                File extraPart = new File(chunkFilePath(downloadInfo.id, "extra"));
                if (mainPart.exists() && extraPart.exists()) {
                    // Example: a 40 MB main part and a 5 MB extra part need 45 MB + 15 MB = 60 MB
                    // usable, or the download aborts with both sizes shown.
                    long totalLength = mainPart.length() + extraPart.length();
                    long usableSpace = new File(DownloadQueue.saveDirectory).getUsableSpace();
                    // 15 MB of headroom on top of both parts
                    long needed = totalLength + 15728640;
                    if (usableSpace < needed) {
                        String message = "Ffmpeg - Not sufficient storage available\n\nMinimum storage needed: " + Formatter.formatFileSize(context, needed) + "\nAvailable space: " + Formatter.formatFileSize(context, usableSpace);
                        recordError(context, message);
                        abortDownload();
                        return;
                    }
                    // totalSize becomes the combined size while merging.
                    downloadInfo.totalSize = totalLength;
                    downloadInfo.state = 50;
                    downloadInfo.statusText = "Building...";
                    String mergedPath = DownloadKeyUtils.outputPath(downloadInfo);
                    ArrayList mergeArgs = new ArrayList();
                    mergeArgs.add("-loglevel");
                    mergeArgs.add("error");
                    mergeArgs.add("-i");
                    mergeArgs.add(mainPart.getAbsolutePath());
                    mergeArgs.add("-i");
                    mergeArgs.add(extraPart.getAbsolutePath());
                    mergeArgs.add("-c");
                    mergeArgs.add("copy");
                    String extraMergeArgs = DownloadKeyUtils.extraMergeArgs;
                    if (extraMergeArgs != null) {
                        // Pattern.quote is needed because "|" is a regex metacharacter; a stored
                        // value "A<|xtra|>B" adds the two arguments "A" and "B".
                        mergeArgs.addAll(Arrays.asList(extraMergeArgs.split(Pattern.quote("<|xtra|>"))));
                    }
                    // The output path goes last, after every input and option.
                    mergeArgs.add(mergedPath);
                    boolean succeeded = ffmpeg.FFmpeg.execute((String[]) mergeArgs.toArray(new String[0])).returnCode == 0;
                    // Both source parts are deleted only after a successful merge, so a failed
                    // merge can be retried from them.
                    if (succeeded) {
                        mainPart = new File(chunkFilePath(downloadInfo.id, null));
                        extraPart = new File(chunkFilePath(downloadInfo.id, "extra"));
                        if (mainPart.exists()) {
                            mainPart.delete();
                        }
                        if (extraPart.exists()) {
                            extraPart.delete();
                        }
                        this.mergeState = "extra_exit";
                        completeDownload(mergedPath);
                        return;
                    }
                    File merged = new File(mergedPath);
                    if (merged.exists()) {
                        merged.delete();
                    }
                    recordError(context, "Ffmpeg - Please make sure you have sufficient storage left in your phone. For example, if you are downloading a file which is 50MB in size, make sure you have atleast double the size or 100MB storage free in your phone.");
                    abortDownload();
                    return;
                } else if (!mainPart.exists()) {
                    downloadInfo.active = false;
                    downloadInfo.totalSize = -1;
                    com.bumptech.glide.AppHelpers.longPref(-2930L, context, CompatUtils.getKeyNameForId(downloadInfo.id));
                    // The task is saved with url set to mainUrl only when nothing is stored under
                    // its id yet.
                    if (com.bumptech.glide.AppHelpers.stringPref(context, String.valueOf(downloadInfo.id), null) == null) {
                        String originalUrl = downloadInfo.mainUrl;
                        // mainUrl holds the main stream's URL here; url is the URL that gets
                        // fetched.
                        downloadInfo.url = originalUrl == null ? downloadInfo.url : originalUrl;
                        CompatUtils.saveDownloadTask(context, downloadInfo);
                    }
                    String storedExtra = com.bumptech.glide.AppHelpers.stringPref(context, DownloadKeyUtils.extraKeyForId(downloadInfo.id), null);
                    // A stored value with the trailing marker, "U<|xtra|>", gives "U". A stored
                    // value without it gives null, and no stored value falls back to
                    // downloadInfo.extraUrl.
                    if (storedExtra != null) {
                        if (storedExtra.endsWith("<|xtra|>")) {
                            pendingExtra = storedExtra.replaceFirst(Pattern.quote("<|xtra|>") + "$", "");
                        } else {
                            pendingExtra = null;
                        }
                    } else {
                        pendingExtra = downloadInfo.extraUrl;
                    }
                    if (pendingExtra != null) {
                        // Stored without the marker, so run takes its main-stream path on the next
                        // start and completeDownload later chains the extra fetch again.
                        com.bumptech.glide.AppHelpers.stringPref(context, DownloadKeyUtils.extraKeyForId(downloadInfo.id), pendingExtra);
                    }
                    if (downloadInfo.mainUrl != null) {
                        downloadInfo.url = downloadInfo.mainUrl;
                    }
                    recordError(context, "Ffmpeg - Video file is missing on FfmpegMerge @[return_execution]");
                    abortDownload();
                    return;
                }
            }
        } else {
            // The main stream finished with no merge pending; a stored extra URL means the extra
            // stream must be fetched before the file is complete.
            String extraUrl = com.bumptech.glide.AppHelpers.stringPref(context, DownloadKeyUtils.extraKeyForId(downloadInfo.id), null);
            if (extraUrl != null) {
                // Download the extra stream next; the marker flags it as pending
                this.mergeState = "extra";
                // The marker makes run resume the extra stream if the task is restarted.
                com.bumptech.glide.AppHelpers.stringPref(context, DownloadKeyUtils.extraKeyForId(downloadInfo.id), extraUrl + "<|xtra|>");
                // Progress fields are reset so the extra stream starts from an unknown size with a
                // clean status.
                com.bumptech.glide.AppHelpers.longPref(-2930L, context, CompatUtils.getKeyNameForId(downloadInfo.id));
                downloadInfo.totalSize = -1;
                downloadInfo.url = extraUrl;
                downloadInfo.active = false;
                downloadInfo.percent = -1;
                downloadInfo.statusText = null;
                downloadInfo.timeLeft = null;
                downloadInfo.spannedText = null;
                downloadInfo.state = 1;
                // The extra fetch runs on this same thread, and its own completeDownload call does
                // the merge.
                startDownload();
                return;
            }
        }
        stopProgressTimer();
        downloadInfo.active = false;
        downloadInfo.state = -1;
        // the speed, time left and percent of the running state go with it
        downloadInfo.percent = -1;
        downloadInfo.statusText = null;
        downloadInfo.timeLeft = null;
        File file = new File(path);
        // The size is taken before renaming and reused for the status text and the notification.
        String formatFileSize = Formatter.formatFileSize(context, file.length());
        downloadInfo.spannedText = com.bumptech.glide.AppHelpers.completedStatus(formatFileSize);
        File target = new File(DownloadQueue.saveDirectory, downloadInfo.title);
        // An existing file with the title's name is never overwritten; uniqueFile picks another
        // name.
        if (target.exists()) {
            target = com.bumptech.glide.AppHelpers.uniqueFile(DownloadQueue.saveDirectory, downloadInfo.title);
        }
        boolean renamed = file.renameTo(target);
        // If the rename fails, a second try uses a timestamped name that keeps the title's
        // extension, or ".mp4" if the title has none: "clip.webm" becomes FB_VIDEO_<millis>.webm.
        if (!renamed) {
            String fallbackName;
            int dotIndex = downloadInfo.title.lastIndexOf(".");
            if (dotIndex != -1) {
                fallbackName = downloadInfo.title.substring(dotIndex);
            } else {
                fallbackName = ".mp4";
            }
            fallbackName = "FB_VIDEO_" + System.currentTimeMillis() + fallbackName;
            target = new File(DownloadQueue.saveDirectory, fallbackName);
            if (target.exists()) {
                target = com.bumptech.glide.AppHelpers.uniqueFile(DownloadQueue.saveDirectory, fallbackName);
            }
            renamed = file.renameTo(target);
        }
        String name;
        // filePath ends up as the file's final absolute path, which is still the chunk path if
        // both renames failed.
        if (renamed) {
            downloadInfo.filePath = target.getAbsolutePath();
            name = target.getName();
        } else {
            downloadInfo.filePath = file.getAbsolutePath();
            name = file.getName();
        }
        // The title now matches the name actually on disk.
        downloadInfo.title = name;
        // The download is finished, so its resume state is removed from preferences and from the
        // pending ids.
        removeFromPrefs(context, String.valueOf(downloadInfo.id));
        DownloadQueue.pendingIds.remove(Long.valueOf(downloadInfo.id));
        app.concurrent.AppUtils.notifyTaskState(this, 0, true);
        Context applicationContext = context.getApplicationContext();
        path = downloadInfo.filePath;
        if (path != null) {
            String mimeType = com.bumptech.glide.AppHelpers.mimeType(new File(path).getName());
            // Only audio, video and image MIME types are passed to the media scanner, with the
            // application context.
            if (mimeType != null && (mimeType.startsWith("audio") || mimeType.startsWith("video") || mimeType.startsWith("image"))) {
                MediaScannerConnection.scanFile(applicationContext, new String[]{path}, new String[]{mimeType}, new MediaScanListener(downloadInfo));
            }
        }
        // Queued downloads are those whose queuedAt is not -1; after sorting, the first one
        // starts next.
        ArrayList pending = new ArrayList();
        for (Long key : DownloadQueue.downloads.keySet()) {
            DownloadInfo info = DownloadQueue.downloads.get(key);
            if (info != null && info.queuedAt != -1) {
                pending.add(info);
            }
        }
        int size = pending.size();
        if (size > 0) {
            // Sorting is skipped for a single entry; mode 4 orders the queue and the first entry
            // starts next.
            if (size > 1) {
                Collections.sort(pending, new sorting.DownloadComparator(4, this));
            }
            // The finished notification is posted before the next download starts.
            updateNotification(null, formatFileSize);
            DownloadInfo next = (DownloadInfo) pending.get(0);
            state.SpeedSettings speedSettings = com.bumptech.glide.AppHelpers.speedSettings;
            int chunkSize;
            // Without speedSettings the chunk size is derived from the "sp_slow_speed_chunks"
            // preference: 512 gives 512 × 1024 = 524288, and an unset value stays -1.
            if (speedSettings != null) {
                chunkSize = speedSettings.chunkSize;
            } else {
                ActivityGuard.intPref(context, "sp_slow_speed_threads", -1);
                int chunks = ActivityGuard.intPref(context, "sp_slow_speed_chunks", -1);
                chunkSize = chunks != -1 ? chunks * 1024 : -1;
            }
            // The service keeps running because another download takes over.
            DownloadQueue.startDownload(context, next, false, chunkSize);
            return;
        }
        // When nothing is queued, the finished notification is posted, then the service is stopped
        // and notification 12 is cancelled.
        updateNotification(null, formatFileSize);
        context.stopService(new Intent(context, DlqwertServiceQw.class));
        DownloadNotifier.cancelNotification(context, 12);
    }

    /**
     * Only the first error is kept, because error is set once. A later message never replaces it.
     */
    public synchronized void recordError(Context context, String message) {
        // Setting stopped makes startDownload abort at its next check.
        if (!this.stopped) {
            this.stopped = true;
        }
        if (this.downloadInfo.error == null) {
            // When storage is low, any first message is replaced by "OUT OF MEMORY".
            if (!message.equals("OUT OF MEMORY") && CompatUtils.hasLowStorage(context, DownloadQueue.saveDirectory)) {
                message = "OUT OF MEMORY";
            }
            this.downloadInfo.error = message;
        }
    }

    /**
     * Ends the task for a pause, a stop or a failure: the timer stops, the status is set, the id
     * leaves pendingIds and the service is stopped.
     */
    public void abortDownload() {
        stopProgressTimer();
        DownloadInfo downloadInfo = this.downloadInfo;
        downloadInfo.active = false;
        downloadInfo.state = -1;
        Context context;
        String detail;
        // A paused download keeps no status text; its notification is cancelled instead.
        if (this.paused) {
            context = this.context;
            com.bumptech.glide.AppHelpers.cancelNotification(downloadInfo.id, context, downloadInfo.filePath);
            detail = null;
        } else {
            context = this.context;
            detail = com.bumptech.glide.AppHelpers.partialSize(context, downloadInfo);
            if (downloadInfo.error != null) {
                // The second argument is true only for "MISMATCHED_ERROR" when
                // AdConfig.mismatchedSlot is set.
                downloadInfo.spannedText = com.bumptech.glide.AppHelpers.errorStatus(detail, downloadInfo.error.equals("MISMATCHED_ERROR") && app.config.AdConfig.mismatchedSlot != null);
            } else {
                downloadInfo.spannedText = com.bumptech.glide.AppHelpers.stoppedStatus(detail);
            }
            app.concurrent.AppUtils.notifyTaskState(this, 0, true);
        }
        DownloadQueue.pendingIds.remove(Long.valueOf(downloadInfo.id));
        // Only an unpaused download with an error gets an error notification; a plain stop shows
        // just the stopped status.
        boolean showError = !this.paused && downloadInfo.error != null;
        if (showError) {
            updateNotification(downloadInfo.error, detail);
        }
        context.stopService(new Intent(context, DlqwertServiceQw.class));
        DownloadNotifier.cancelNotification(context, 12);
    }

    /**
     * Returns an error text if the chunk directory is missing and cannot be created, otherwise
     * null; startDownload turns the text into recordError.
     */
    public String ensureChunkDir() {
        File file = new File(chunkDirPath(this.downloadInfo.id));
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return "Resumeable downloads folder creation failure";
            }
        }
        return null;
    }

    /**
     * error is the error text, or null for success; detail is the size or detail text shown with it.
     */
    public void updateNotification(String error, String detail) {
        Spanned text;
        long id = this.downloadInfo.id;
        // A new notifier is built on each call, and the notification id is derived from the
        // download id.
        DownloadNotifier notifier = new DownloadNotifier(this.context, id);
        NotificationHolder holder = DownloadNotifier.buildNotification(notifier);
        RemoteViews remoteViews = holder.remoteViews;
        // A finished or failed notification shows neither progress nor a close button.
        remoteViews.setViewVisibility(R.id.fxdl_dl_progress, View.GONE);
        remoteViews.setViewVisibility(R.id.fxdl_dl_close, View.GONE);
        NotificationCompat.Builder builder = holder.builder;
        if (error != null) {
            // Uses the same error status as abortDownload, so the list and the notification match.
            text = com.bumptech.glide.AppHelpers.errorStatus(detail, error.equals("MISMATCHED_ERROR") && app.config.AdConfig.mismatchedSlot != null);
            builder.setSmallIcon(android.R.drawable.stat_notify_error);
        } else {
            if (detail != null) {
                StringBuilder stringBuilder = new StringBuilder();
                // Example: detail "12 MB" shows the finished line followed by the size in bold;
                // fromHtml turns the markup into styled text.
                stringBuilder.append("<b>&#10004; Download finished</b> &#9679; <b>");
                stringBuilder.append(detail);
                stringBuilder.append("</b>");
                detail = stringBuilder.toString();
            } else {
                detail = "<b>&#10004; Download finished</b>";
            }
            text = com.bumptech.glide.AppHelpers.fromHtml(detail);
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        }
        remoteViews.setTextViewText(R.id.fxdl_dl_percent, text);
        DownloadNotifier.postNotification(holder, DownloadNotifier.toNotificationId(holder.downloadId));
    }

    /**
     * Chooses one of five outcomes: merge parts already on disk, fail after retries, fetch an
     * unknown-size file in one request, split into chunk threads, or join chunk files left from an
     * earlier run.
     */
    public void startDownload() {
        DownloadInfo downloadInfo = this.downloadInfo;
        String chunkFilePath = chunkFilePath(downloadInfo.id, null);
        String extraPath = chunkFilePath(downloadInfo.id, "extra");
        // When both parts already exist, no network call is made. With mergeState "extra",
        // completeDownload merges them.
        if (new File(extraPath).exists() && new File(chunkFilePath).exists()) {
            downloadInfo.state = 50;
            downloadInfo.statusText = "Building...";
            startProgressTimer();
            completeDownload(extraPath);
            return;
        }
        int retries = -1;
        // The result's error, resumable flag and url decide every later branch.
        ChunkRequest chunkRequest = new ChunkRequest(0, 10, downloadInfo.url);
        ChunkResult result = network.NetworkUtils.downloadFollowingRedirects(chunkRequest, this, null);
        if (this.stopped) {
            this.abortDownload();
            return;
        }
        // Retries every 2 seconds while the result has an error. retries starts at -1 and reaches
        // 6 on the seventh retry, which ends the loop; an interrupt or the stopped flag ends it
        // sooner.
        while (result.error != null) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
            if (this.stopped) {
                break;
            }
            result = network.NetworkUtils.downloadFollowingRedirects(chunkRequest, this, null);
            if (++retries > 5) {
                break;
            }
        }
        Context context = this.context;
        if (result.error != null) {
            this.recordError(context, result.error);
            this.abortDownload();
        } else if (result.resumable) {
            // -1 is reused as the unknown-size sentinel, and a totalSize of -1 is fetched with a
            // single request whose range arguments are both -1.
            long end = -1;
            if (downloadInfo.totalSize == end) {
                result = network.NetworkUtils.downloadFollowingRedirects(new ChunkRequest(end, end, result.url), this, null);
                if (this.stopped) {
                    this.abortDownload();
                } else if (result.error != null) {
                    this.recordError(context, result.error);
                    this.abortDownload();
                } else {
                    this.completeDownload(chunkFilePath(downloadInfo.id, this.mergeState));
                }
            } else if (downloadInfo.chunkCount <= 1 || !new File(chunkFilePath(downloadInfo.id, this.mergeState)).exists()) {
                // The path variable is reused to hold ensureChunkDir's error text.
                chunkFilePath = ensureChunkDir();
                if (chunkFilePath != null) {
                    this.recordError(context, chunkFilePath);
                    this.abortDownload();
                    return;
                }
                this.startProgressTimer();
                DownloadChunk[] chunks = new DownloadChunk[downloadInfo.chunkCount];
                // Example: totalSize 1000 and 3 chunks give chunkSize 333 and ranges 0–332,
                // 333–665 and 666–999, with the last chunk taking the remainder.
                long chunkSize = downloadInfo.totalSize / downloadInfo.chunkCount;
                int i = 0;
                while (i < downloadInfo.chunkCount) {
                    int next = i + 1;
                    end = next * chunkSize;
                    long start = end - chunkSize;
                    // The last chunk runs to the end of the file
                    if (next == downloadInfo.chunkCount) {
                        end = downloadInfo.totalSize - 1;
                    } else {
                        end--;
                    }
                    DownloadChunk downloadChunk = new DownloadChunk(this, result.url, start, end);
                    String tag = downloadChunk.rangeKey;
                    // The lock is the same one recordError and stopProgressTimer use.
                    synchronized (this) {
                        this.activeChunkTags.add(tag);
                    }
                    chunks[i] = downloadChunk;
                    i = next;
                }
                // Threads start only after every chunk's tag is in activeChunkTags.
                for (i = 0; i < chunks.length; i++) {
                    new Thread(chunks[i]).start();
                }
            } else {
                // State 3 with "Building..." marks the joining phase to listeners.
                downloadInfo.state = 3;
                downloadInfo.statusText = "Building...";
                app.concurrent.AppUtils.notifyTaskState(this, 3, true);
                // Reused as the error holder; null after the try means the join succeeded.
                chunkFilePath = null;
                RandomAccessFile randomAccessFile = null;
                FileInputStream fileInputStream = null;
                try {
                    randomAccessFile = new RandomAccessFile(chunkFilePath(downloadInfo.id, this.mergeState), "rw");
                    File chunkDir = new File(chunkDirPath(downloadInfo.id));
                    if (chunkDir.exists()) {
                        File[] listFiles = chunkDir.listFiles(new FxdlFilenameFilter());
                        boolean positioned = false;
                        if (!(listFiles == null || listFiles.length <= 0)) {
                            // Mode 3 sorts the chunk files; the join relies on this order matching
                            // their byte offsets, because later files are appended.
                            Arrays.sort(listFiles, new DownloadComparator(3, null));
                            FileChannel target = null;
                            for (File file : listFiles) {
                                // Chunk files are named by their start offset
                                if (!positioned) {
                                    // Only the first file positions the output: "333-665.fxdl"
                                    // seeks to 333. Later files follow at the channel position
                                    // that each transfer advances.
                                    randomAccessFile.seek(Long.valueOf(file.getName().split(Pattern.quote("-"))[0]));
                                    target = randomAccessFile.getChannel();
                                    positioned = true;
                                }
                                fileInputStream = new FileInputStream(file);
                                FileChannel channel = fileInputStream.getChannel();
                                long size = channel.size();
                                channel.transferTo(0, size, target);
                                channel.force(true);
                                fileInputStream.close();
                                // Each chunk file is deleted once copied; the directory delete
                                // after the loop succeeds only if it is empty.
                                file.delete();
                            }
                            new File(chunkDirPath(downloadInfo.id)).delete();
                        }
                    }
                    try {
                        randomAccessFile.close();
                    } catch (IOException e2) {
                    }
                } catch (IOException e3) {
                    // Any IOException becomes this error text, so the download aborts instead of
                    // completing. Other throwables are rethrown after both streams are closed.
                    chunkFilePath = "IOException on DlChunks[@IS_RESUMEABLE_DOWNLOADED]";
                    if (randomAccessFile != null) {
                        try {
                            randomAccessFile.close();
                        } catch (IOException e4) {
                        }
                    }
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e5) {
                        }
                    }
                } catch (Throwable t) {
                    if (randomAccessFile != null) {
                        try {
                            randomAccessFile.close();
                        } catch (IOException e4) {
                        }
                    }
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e5) {
                        }
                    }
                    throw t;
                }
                if (chunkFilePath != null) {
                    this.recordError(context, chunkFilePath);
                    this.abortDownload();
                } else {
                    this.completeDownload(chunkFilePath(downloadInfo.id, this.mergeState));
                }
            }
        } else {
            // A non-resumable result goes straight to completeDownload with the file path for the
            // current mergeState.
            this.completeDownload(chunkFilePath(downloadInfo.id, this.mergeState));
        }
    }

    /**
     * Does nothing if a tracker exists. Otherwise the task ticks every 1000 ms after a 1000 ms
     * delay until stopProgressTimer cancels it.
     */
    public void startProgressTimer() {
        if (this.progressTracker == null) {
            this.progressTracker = new ProgressTracker(this.context, this);
            this.progressTracker.timerTask = new DownloadProgressTask(1, this.progressTracker);
            this.progressTracker.timer = new Timer();
            this.progressTracker.timer.schedule(this.progressTracker.timerTask, 1000, 1000);
        }
    }

    /**
     * Example: id 42 and rangeKey K give saveDirectory/.42/K.fxdl, the files that startDownload
     * later joins.
     */
    public String getChunkFile(String rangeKey) {
        return chunkDirPath(this.downloadInfo.id) + File.separator + rangeKey + ".fxdl";
    }

    /**
     * A cancelled Timer cannot be reused, so the tracker is dropped and the next start creates a
     * new one. A tick under way (it holds this task's lock) ends before this returns.
     */
    public synchronized void stopProgressTimer() {
        if (this.progressTracker != null) {
            // The task is cancelled before the timer, and purge drops cancelled tasks from the
            // timer's queue.
            if (this.progressTracker.timerTask != null) {
                this.progressTracker.timerTask.cancel();
                this.progressTracker.timerTask = null;
            }
            if (this.progressTracker.timer != null) {
                this.progressTracker.timer.cancel();
                this.progressTracker.timer.purge();
                this.progressTracker.timer = null;
            }
            this.progressTracker = null;
        }
    }

    /**
     * Restores which stream is pending from preferences, so a restarted task resumes the extra
     * stream when the marker is present.
     */
    @Override
    public void run() {
        DownloadInfo downloadInfo = this.downloadInfo;
        String stored = com.bumptech.glide.AppHelpers.stringPref(this.context, DownloadKeyUtils.extraKeyForId(downloadInfo.id), null);
        String extraUrl;
        // The trailing marker is written by completeDownload when it chains the extra fetch, and
        // only then does the stored value name a pending extra stream.
        if (stored != null && stored.endsWith("<|xtra|>")) {
            extraUrl = stored.replaceFirst(Pattern.quote("<|xtra|>") + "$", "");
        } else {
            extraUrl = null;
        }
        if (extraUrl != null) {
            this.mergeState = "extra";
            // extraUrl holds the extra URL, and mainUrl is restored from the saved "dl_url" so a
            // missing main part can be fetched again.
            downloadInfo.extraUrl = extraUrl;
            downloadInfo.url = extraUrl;
            stored = com.bumptech.glide.AppHelpers.stringPref(this.context, String.valueOf(downloadInfo.id), null);
            if (stored != null) {
                try {
                    // If the stored JSON cannot be parsed or has no "dl_url", mainUrl keeps its
                    // previous value.
                    downloadInfo.mainUrl = new JSONObject(stored).getString("dl_url");
                } catch (JSONException e) {
                }
            }
        } else {
            // Fetching the main stream: mainUrl keeps its URL, and extraUrl holds the extra URL
            // or null.
            downloadInfo.mainUrl = downloadInfo.url;
            downloadInfo.extraUrl = com.bumptech.glide.AppHelpers.stringPref(this.context, DownloadKeyUtils.extraKeyForId(downloadInfo.id), null);
        }
        startDownload();
    }
}
