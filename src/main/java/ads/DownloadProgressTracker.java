/*
 * Accumulates a byte count for one download option, then writes the result into that option's row
 * state and refreshes the row at position.
 */
package ads;

import android.app.Activity;
import android.text.format.Formatter;

import prefs.DownloadKeyUtils;

public final class DownloadProgressTracker {
    public final DownloadQuality option;
    public final int count;
    public final int position;
    public long bytes = 0L;
    public int lastPercent = 0;
    public boolean finished;

    public DownloadProgressTracker(DownloadQuality option, int count, int position) {
        this.option = option;
        this.count = count;
        this.position = position;
    }

    // DispatchRunnable kinds 7/8: answers received so far out of count; position -1 = extra audio entry.
    public int done;

    /**
     * True only for rows that carry an extra URL and are neither the HD nor the audio option.
     */
    public static boolean canDownload(DownloadQuality option) {
        return option.quality.extraUrl != null && !option.isAudio && !option.isHd;
    }

    public final void addProgress(long inc, boolean finished) {
        // Once finished is set, later calls are ignored, so the first finishing call freezes the
        // count.
        if (this.finished) {
            return;
        }

        this.finished = finished;

        if (!finished) {
            bytes += inc;

            // For audio, the running total is raised by mp3SizePercent each call: with 10 percent
            // and 1000 bytes added from zero, bytes becomes 1100; a further 1000 gives 2100 plus
            // 210, which is 2310.
            if (option.isAudio) {
                float extraFraction = 1f * DownloadKeyUtils.mp3SizePercent / 100;
                long bonus = Math.round(bytes * extraFraction);
                bytes += bonus;
            }
        }
    }

    public static void updateSize(Activity activity, DownloadOptionsAdapter adapter, DownloadProgressTracker tracker) {
        DownloadQuality quality = tracker.option;

        // A finished tracker is shown as needing a retry with no size; otherwise the formatted
        // byte total is shown and loading is cleared.
        if (tracker.finished) {
            quality.needsRetry = true;
            quality.loading = false;
            quality.quality.size = null;
        } else {
            quality.needsRetry = false;
            quality.loading = false;
            quality.quality.size = Formatter.formatFileSize(activity, tracker.bytes);
        }

        adapter.notifyItemChanged(tracker.position, quality);
    }
}
