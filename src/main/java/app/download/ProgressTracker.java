/*
 * Holds one download's progress timer: the Timer and task that DownloadTask.startProgressTimer
 * creates and stopProgressTimer cancels, plus byte and time snapshots that start at zero.
 */
package app.download;

import ads.DownloadProgressTask;

import android.content.Context;

import java.util.Timer;

public final class ProgressTracker {
    public final Context context;
    public final DownloadTask owner;
    public Timer timer;
    public DownloadProgressTask timerTask;
    public long bytesSnapshot = 0;
    public long timeSnapshot = 0;

    public ProgressTracker(Context context, DownloadTask owner) {
        this.context = context;
        this.owner = owner;
    }
}
