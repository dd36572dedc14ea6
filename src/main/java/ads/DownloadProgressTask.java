/*
 * A TimerTask whose kind picks its job. Kind 0 clears an InterstitialHolder's loading flag. Every
 * other kind is a progress tick for a ProgressTracker's DownloadTask. Each tick measures bytes on
 * disk and takes speed as the growth since the previous tick. It then writes percent, speed text,
 * time left and a Spanned summary onto DownloadInfo, and announces the change through
 * AppUtils.notifyTaskState. A stopped task or inactive info makes the tick stop the timer instead
 * of sampling.
 */
package ads;

import android.content.Context;
import android.text.format.Formatter;

import app.download.DownloadInfo;
import app.download.DownloadTask;
import app.download.ProgressTracker;
import app.concurrent.AppUtils;
import prefs.DownloadKeyUtils;

import java.io.File;
import java.util.TimerTask;

public final class DownloadProgressTask extends TimerTask {

    /**
     * Its type depends on kind: an InterstitialHolder for 0, a ProgressTracker otherwise.
     */
    public final Object target;
    public final int kind;

    public DownloadProgressTask(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((InterstitialHolder) target).interstitialLoading = false;
                return;
            default:
                ProgressTracker tracker = (ProgressTracker) target;

                DownloadTask parentTask = tracker.owner;
                DownloadInfo info = parentTask.downloadInfo;

                boolean stopFlag = false;
                // The stop decision is made outside the lock, and stopProgressTimer runs after the
                // synchronized block.
                if (parentTask.stopped || !info.active) {
                    stopFlag = true;
                } else synchronized (parentTask) {
                    // stopProgressTimer takes the same lock: a stop waits for this tick, and a
                    // tick after a stop (its tracker dropped) writes nothing
                    if (parentTask.progressTracker == tracker) switch (info.state) {
                        case 1: {
                            long fileSize;
                            // A resumable download is the sum of every file in the chunk
                            // directory, and a missing directory or a failed listFiles counts as 0
                            // bytes. A non-resumable one is a single chunk file chosen by
                            // mergeState.
                            if (info.resumable) {
                                long chunksSize = 0;
                                File chunksDir = new File(DownloadTask.chunkDirPath(info.id));
                                if (chunksDir.exists()) {
                                    File[] chunkFiles = chunksDir.listFiles();
                                    if (chunkFiles != null) {
                                        for (File chunkFile : chunkFiles) {
                                            chunksSize += chunkFile.length();
                                        }
                                    }
                                }
                                fileSize = chunksSize;
                            } else {
                                fileSize = new File(DownloadTask.chunkFilePath(info.id, parentTask.mergeState)).length();
                            }
                            // Speed is bytes gained per tick: a snapshot of 4,000,000 and a size
                            // of 5,048,576 give 1,048,576.
                            long speed = fileSize - tracker.bytesSnapshot;
                            tracker.bytesSnapshot = fileSize;
                            // no previous sample yet, so no speed can be measured
                            if (speed == fileSize) {
                                // This test holds whenever bytesSnapshot was 0, so a sample that
                                // follows an empty-file reading also shows zero speed.
                                speed = 0;
                            }

                            Context context = tracker.context;
                            String statusText;
                            // A shrinking file gives negative speed, which is shown as "0 b/s"
                            // like zero.
                            if (speed <= 0) {
                                statusText = "0 b/s";
                            } else {
                                statusText = Formatter.formatFileSize(context, speed) + "/s";
                            }
                            info.statusText = statusText;
                            long total = info.totalSize;
                            String progressText;
                            if (total > 0) {
                                // Percent is computed in float and clamped to 0..100: 25,000,000
                                // of 100,000,000 gives 25.
                                int percent = Math.round((float) fileSize / total * 100.0F);
                                if (percent < 0) {
                                    percent = 0;
                                } else if (percent > 100) {
                                    percent = 100;
                                }
                                info.percent = percent;
                                progressText = percent + "% &#9679; " + com.bumptech.glide.AppHelpers.sizeProgress(Formatter.formatFileSize(context, fileSize), Formatter.formatFileSize(context, info.totalSize));
                                // display ETA text
                                if (speed > 0) {
                                    // The ETA is remaining divided by per-tick speed: 75,000,000
                                    // remaining at 5,000,000 gives 15 for timeLeft. When the
                                    // remaining bytes fit in one tick, it is fixed at "1s left".
                                    long remaining = info.totalSize - fileSize;
                                    if (remaining <= speed) {
                                        info.timeLeft = "1s left";
                                    } else {
                                        info.timeLeft = com.bumptech.glide.AppHelpers.timeLeft(Math.round(1.0F / speed * remaining));
                                    }
                                } else {
                                    info.timeLeft = null;
                                }
                            } else {
                                // With an unknown or zero total, percent is -1 and the text falls
                                // back to "<size> downloaded...".
                                info.percent = -1;
                                info.timeLeft = null;
                                progressText = null;
                            }
                            if (progressText == null) {
                                progressText = Formatter.formatFileSize(context, fileSize) + " downloaded...";
                            }
                            // The progress text holds an HTML entity, so it is turned into a
                            // Spanned through fromHtml.
                            info.spannedText = com.bumptech.glide.AppHelpers.fromHtml(progressText);
                            AppUtils.notifyTaskState(parentTask, 3, true);
                            break;
                        }
                        case 3:
                        case 50: {
                            long total = info.totalSize;
                            // State 3 measures the chunk file chosen by mergeState, and state 50
                            // measures the final output file.
                            long fileSize = (info.state == 3 ? new File(DownloadTask.chunkFilePath(info.id, parentTask.mergeState)) : new File(DownloadKeyUtils.outputPath(info))).length();
                            // total is not checked here. With total 0, a zero file gives NaN,
                            // which rounds to 0. A positive file gives infinity, which rounds to
                            // Integer.MAX_VALUE and is clamped to 100.
                            int percent = Math.round((float) fileSize / total * 100.0F);
                            if (percent < 0) {
                                percent = 0;
                            } else if (percent > 100) {
                                percent = 100;
                            }
                            info.percent = percent;
                            info.spannedText = com.bumptech.glide.AppHelpers.fromHtml(percent + "% &#9679; " + com.bumptech.glide.AppHelpers.sizeProgress(Formatter.formatFileSize(parentTask.context, fileSize), Formatter.formatFileSize(parentTask.context, total)));
                            // This path uses timeSnapshot, not bytesSnapshot, and has no
                            // first-sample check. If timeSnapshot is 0, the whole file size counts
                            // as speed.
                            long speed = fileSize - tracker.timeSnapshot;
                            if (speed > 0) {
                                String statusText;
                                long remaining = total - fileSize;
                                if (remaining <= speed) {
                                    statusText = "1s left";
                                } else {
                                    statusText = com.bumptech.glide.AppHelpers.timeLeft(Math.round(1F / speed * remaining));
                                }
                                info.timeLeft = statusText;
                            } else {
                                info.timeLeft = null;
                            }
                            // The snapshot is updated only after speed and ETA are computed from
                            // the old value.
                            tracker.timeSnapshot = fileSize;
                            AppUtils.notifyTaskState(parentTask, 3, true);
                            break;
                        }
                    }
                }
                if (stopFlag) {
                    parentTask.stopProgressTimer();
                }
        }
    }
}
