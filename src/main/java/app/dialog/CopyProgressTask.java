/*
 * Timer task that turns the counters in a shared ScanProgress into a percentage and a size label
 * and posts them to the UI thread through a MultiTaskRunnable. It stops its own Timer once the
 * owner's activity is gone. It posts nothing while the owner's copy is cancelled or no file is
 * current.
 */
package app.dialog;

import android.app.Activity;
import android.text.format.Formatter;

import app.helpers.ActivityGuard;

import app.results.MultiTaskRunnable;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public final class CopyProgressTask extends TimerTask {

    public final FolderCopyTask owner;
    public final Timer timer;
    public final ScanProgress state;
    public final String totalText;

    public CopyProgressTask(FolderCopyTask owner, Timer progressTimer, ScanProgress progressState, final String formatFileSize) {
        this.owner = owner;
        this.timer = progressTimer;
        this.state = progressState;
        this.totalText = formatFileSize;
    }

    @Override
    public final void run() {
        if(ActivityGuard.isActivityGone(owner.activity)) {
            final Timer progressTimer = timer;
            // Purging and then cancelling the shared Timer ends this and every later run, so
            // progress is no longer posted to a finished activity.
            progressTimer.purge();
            progressTimer.cancel();
            return;
        }

        if (owner.copyState.cancelled) return;
        final ScanProgress state = this.state;
        final File currentFile = state.currentFile;
        if(currentFile != null) {
            final Activity activity = owner.activity;
            // The current file's length on disk is added to copiedBytes, so the estimate counts
            // what has been written of the file in progress.
            long bytes = state.copiedBytes + currentFile.length();
            // Example: copiedBytes 300, current file length 200 and totalBytes 1000 give 500 /
            // 1000 * 100 = 50. Math.min keeps the result at most 100.
            int percentage = Math.min(Math.round(bytes / (float) (state.totalBytes * 1.0F) * 100.0F), 100);
            activity.runOnUiThread(new MultiTaskRunnable(this,
                    percentage + "% | " + Formatter.formatFileSize(activity, bytes) + "/" + this.totalText, percentage, 16, 0));
        }
    }
}
