/*
 * Downloads one inclusive byte range of a file into its own chunk file, resuming after whatever
 * bytes that file already holds, and joins the parts once every chunk of the task is done. run
 * opens the chunk file, downloadTo calls fetchPart until the file is as long as the range, and
 * fetchPart requests slices and retries failures. finish then removes rangeKey from the task's
 * activeChunkTags while holding the task's lock. The chunk whose removal empties that set either
 * completes the download (rename for one chunk, size check and merge for several) or aborts it.
 * All chunks share task.stopped and activeChunkTags.
 */
package app.download;

import android.view.View;

import app.helpers.CompatUtils;

import brivelin.app.lee.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Arrays;

import requests.ChunkRequest;
import results.ChunkResult;
import sorting.DownloadComparator;

public final class DownloadChunk implements Runnable {
    public final String url;
    /**
     * Inclusive byte offsets: downloadTo treats the range as end - start + 1 bytes long.
     */
    public long start = -1, end = -1;
    /**
     * Names this chunk's file through task.getChunkFile and is its entry in task.activeChunkTags.
     */
    public final String rangeKey;
    public final DownloadTask task;
    /**
     * Starting at -1 lets the pre-increment check in fetchPart allow ten retries (0 through 9);
     * downloadTo resets it after each successful fetch, so the limit applies to one run of
     * consecutive failures.
     */
    public int retryCount = -1;

    public DownloadChunk(DownloadTask task, String fileUrl, long rangeStart, long rangeEnd) {
        this.task = task;
        url = fileUrl;
        start = rangeStart;
        end = rangeEnd;
        rangeKey = rangeKey(rangeStart, rangeEnd);
    }

    /**
     * For example, rangeKey(0, 332) gives "0-332"; finish rebuilds the same keys to find each
     * chunk's file.
     */
    public static String rangeKey(long start, long end) {
        return start + "-" + end;
    }

    /**
     * Seeking to the current length keeps any bytes from an earlier attempt, so the download
     * resumes after them. A stopped task finishes with no error even if downloadTo returned one,
     * so stopping records nothing.
     */
    final public void run() {
        String error;
        DownloadTask task = this.task;
        RandomAccessFile out = null;
        try {
            File chunkFile = new File(task.getChunkFile(rangeKey));
            out = new RandomAccessFile(chunkFile, "rw");
            long localLen = chunkFile.length();
            if (localLen > 0) {
                out.seek(localLen);
            }
            error = downloadTo(out);
            if (task.stopped) {
                finish(null, false);
            } else if (error != null) {
                finish(error, false);
            } else {
                finish(null, true);
            }
        } catch (FileNotFoundException e) {
            error = "FileNotFoundException on DlChunks[@run]";
            finish(error, false);

        } catch (IOException e) {
            error = "IOException on DlChunks[@run]";
            finish(error, false);
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Example: start 1000 and end 1999 need 1000 bytes; if the file already has 400, the next
     * fetch starts at byte 1400. A null result means either the range is complete or the task
     * stopped, and run tells these apart with task.stopped.
     */
    public final String downloadTo(RandomAccessFile out) {
        long finalOffset = this.end, offset = start, maxSize = finalOffset - offset;
        try {
            long localLen = out.length(), reqLen = maxSize + 1;
            while (localLen < reqLen) {
                if (task.stopped) {
                    return null;
                }
                // The file length is re-read after each fetch because fetchPart may have grown or
                // truncated it.
                ChunkResult response = fetchPart(offset + localLen, out);
                if (null == response.error) {
                    localLen = out.length();
                    retryCount = -1;
                } else {
                    return response.error;
                }
            }
        } catch (IOException e) {
            return "IOException on DlChunks[@download_start]";
        }
        return null;
    }

    public final ChunkResult fetchPart(long byteStart, RandomAccessFile out) {
        DownloadTask task = this.task;
        DownloadInfo info = task.downloadInfo;
        long finalOffset = this.end;
        // When sliceSize is above 51200, each result asks for at most sliceSize bytes past
        // byteStart, clamped to end. Otherwise the whole remaining range is requested at once.
        long requestEnd = info.sliceSize > 51200 ? Math.min(byteStart + info.sliceSize, finalOffset) : finalOffset;
        ChunkResult result;
        result = network.NetworkUtils.downloadFollowingRedirects(new ChunkRequest(byteStart, requestEnd, url), task, out);
        // Retries only while an error remains, the task is running, and fewer than ten retries
        // have run, pausing two seconds before each one.
        while ((null != result.error && !task.stopped) && ++retryCount < 10) {
            try {
                Thread.sleep(2000);
                // On a mismatch, the tail is cut by partialMismatchedTruncateSize plus bufferSize
                // bytes, never below zero, so those bytes are fetched again.
                if (result.error.equals("MISMATCHED_ERROR")) {
                    // Drop the tail of the chunk before retrying
                    long newLength = out.length() - app.concurrent.AppUtils.partialMismatchedTruncateSize - app.concurrent.AppUtils.bufferSize;
                    if (newLength <= 0) {
                        newLength = 0;
                    }
                    out.setLength(newLength);
                } else if (CompatUtils.hasLowStorage(task.context, DownloadManager.minFreeSpace)) {
                    result.error = "OUT OF MEMORY";
                    break;
                }
                // The resume point is recomputed from the file length because a truncation or
                // partial write has moved it. The retry goes to result.url rather than this.url.
                byteStart = start + out.length();
                requestEnd = info.sliceSize > 51200 ? Math.min(byteStart + info.sliceSize, finalOffset) : finalOffset;
                result = network.NetworkUtils.downloadFollowingRedirects(new ChunkRequest(byteStart, requestEnd, result.url), task, out);
            } catch (InterruptedException e) {
                // Interruption ends the retries and keeps the earlier error text, adding a note to
                // it.
                result.error = result.error + ", Retries thread interrupted on DlChunks[@downloading]";
                break;
            } catch (IOException e) {
                result.error = null == result.error ? "IOException on DlChunks[@downloading]" : result.error + ", IOException on DlChunks[@downloading]";
                break;
            }
        }
        return result;
    }


    /**
     * Without success, a chunk only records its error. If it is also the last active chunk, it
     * then aborts the task.
     */
    public final void finish(String error, boolean success) {
        boolean done;
        DownloadTask task = this.task;
        synchronized (task) {
            task.activeChunkTags.remove(rangeKey);
            done = 0 == task.activeChunkTags.size();
        }
        if (done && success) {
            DownloadInfo info = task.downloadInfo;
            // With a single chunk, its file is renamed to the merge path and the empty chunk
            // directory is deleted. If the rename fails, the error is recorded and execution falls
            // through to abortDownload.
            if (info.chunkCount == 1) {
                String mergeStatePath = DownloadTask.chunkFilePath(info.id, task.mergeState);
                String chunkFilePath = task.getChunkFile(rangeKey);
                if (new File(chunkFilePath).renameTo(new File(mergeStatePath))) {
                    new File(DownloadTask.chunkDirPath(info.id)).delete();
                    task.completeDownload(mergeStatePath);
                    return;
                } else {
                    task.recordError(task.context, "File rename failed on DlChunks[@thread_exit]");
                }
            } else {
                info.state = 3;
                info.statusText = "Building...";
                // Example: totalSize 1000 and chunkCount 3 give 333 bytes per chunk, so the
                // expected ranges are 0-332, 333-665 and 666-999. The last chunk takes the
                // remainder.
                long logicalChunkSize = info.totalSize / info.chunkCount;
                int target;
                long downloadStart, downloadEnd;

                // Every chunk file must have its expected size before joining
                check_file:
                {
                    for (int indexDownload = 0; indexDownload < info.chunkCount; indexDownload++) {
                        target = indexDownload + 1;

                        downloadStart = (target * logicalChunkSize) - logicalChunkSize;
                        downloadEnd = target * logicalChunkSize - 1;
                        if (target == info.chunkCount) {
                            downloadEnd = info.totalSize - 1;
                        }
                        // A missing chunk file has length 0, so it also fails this check.
                        if (downloadEnd - downloadStart + 1 != new File(task.getChunkFile(rangeKey(downloadStart, downloadEnd))).length()) {
                            error = "Incomplete file size detected";
                            break check_file;
                        }
                    }
                    error = null;

                }
                if (null != error) {
                    task.recordError(task.context, error);
                    task.abortDownload();
                    return;
                }
                NotificationHolder notificationHolder = DownloadNotifier.buildNotification(task.notifier);
                notificationHolder.remoteViews.setViewVisibility(R.id.fxdl_dl_close, View.GONE);
                DownloadNotifier.postNotification(notificationHolder, 12);
                FileInputStream in = null;
                FileOutputStream output = null;
                // Append the sorted chunk files to the output file
                try {
                    // Opening the merge path this way truncates any earlier output.
                    output = new FileOutputStream(DownloadTask.chunkFilePath(info.id, task.mergeState));
                    FileChannel targetChannel = output.getChannel();
                    File chunkDir = new File(DownloadTask.chunkDirPath(info.id));

                    do_comp:
                    if (chunkDir.exists()) {
                        File[] chunkFiles = chunkDir.listFiles(new FxdlFilenameFilter());

                        if (null != chunkFiles && chunkFiles.length > 0) {

                            // The output is the chunk files concatenated in the order
                            // DownloadComparator sorts them.
                            Arrays.sort(chunkFiles, new DownloadComparator(3, this));
                            target = chunkFiles.length;
                            // downloadStart is reused here as the file index. Each chunk file is
                            // copied whole with transferTo and deleted once it has been appended.
                            for (downloadStart = 0; downloadStart < target; ++downloadStart) {
                                File file = chunkFiles[(int) downloadStart];
                                in = new FileInputStream(file);
                                FileChannel inputChannel = in.getChannel();
                                long size = inputChannel.size();
                                inputChannel.transferTo(0, size, targetChannel);
                                inputChannel.force(true);
                                in.close();
                                file.delete();
                            }
                            new File(DownloadTask.chunkDirPath(info.id)).delete();
                        } else {
                            break do_comp;
                        }
                    } else {
                        break do_comp;
                    }
                    try {
                        output.close();
                    } catch (IOException e) {
                    }
                    error = null;
                } catch (IOException e) {
                    error = "IOException on DlChunks[@join_files]";
                } finally {
                    if (null != output) {
                        try {
                            output.close();
                        } catch (IOException e) {
                        }
                    }
                    if (null != in) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                }

                // A join error is recorded and falls through to abortDownload; success hands the
                // merged path to completeDownload.
                if (null != error) {
                    task.recordError(task.context, error);
                } else {
                    task.completeDownload(DownloadTask.chunkFilePath(info.id, task.mergeState));
                    return;
                }
            }
        } else if (null != error) {
            task.recordError(task.context, error);
        }
        // Reached only when the download did not complete. Only the last chunk to finish aborts
        // the task.
        if (done) {
            task.abortDownload();
        }
    }
}
