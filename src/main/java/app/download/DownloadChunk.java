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

/**
 * Downloads one inclusive byte range [start, end] of url into its own chunk file, resuming from
 * whatever that file already holds. rangeKey names the chunk file and its entry in the task's
 * activeChunkTags.
 */
public final class DownloadChunk implements Runnable {
    public final String url;
    public long start = -1, end = -1;
    public final String rangeKey;
    public final DownloadTask manager;
    public int retryCount = -1;

    public DownloadChunk(DownloadTask manager, String fileUrl, long rangeStart, long rangeEnd) {
        this.manager = manager;
        url = fileUrl;
        start = rangeStart;
        end = rangeEnd;
        rangeKey = rangeKey(rangeStart, rangeEnd);
    }

    /**
     * finish rebuilds keys from computed ranges to find chunk files, so this format must stay in
     * step with it. For example, 0 and 332 give "0-332".
     */
    public static String rangeKey(long start, long end) {
        return start + "-" + end;
    }

    final public void run() {
        String error;
        DownloadTask manager = this.manager;
        RandomAccessFile out = null;
        try {
            File chunkFile = new File(manager.getChunkFile(rangeKey));
            out = new RandomAccessFile(chunkFile, "rw");
            // Bytes already in the file are earlier progress. Seeking to the end makes new data
            // append instead of overwriting them.
            long localLen = chunkFile.length();
            if (localLen > 0) {
                out.seek(localLen);
            }
            error = downloadTo(out);
            // Stopping is checked before the error, so a stopped chunk only removes itself and
            // never reports its error.
            if (manager.stopped) {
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

    public final String downloadTo(RandomAccessFile out) {
        // The range is inclusive, so a chunk from 0 to 332 needs 333 bytes (reqLen).
        long finalOffset = this.end, offset = start, maxSize = finalOffset - offset;
        try {
            long localLen = out.length(), reqLen = maxSize + 1;
            while (localLen < reqLen) {
                if (manager.stopped) {
                    return null;
                }
                // The resume offset is start plus the bytes already on disk.
                ChunkResult response = fetchPart(offset + localLen, out);
                if (null == response.error) {
                    localLen = out.length();
                    // Progress resets the retry budget, so the ten retries in fetchPart are
                    // counted per stretch without progress, not per chunk.
                    retryCount = -1;
                } else {
                    return (String) response.error;
                }
            }
        } catch (IOException e) {
            return "IOException on DlChunks[@download_start]";
        }
        return null;
    }

    public final ChunkResult fetchPart(long byteStart, RandomAccessFile out) {
        DownloadTask manager = this.manager;
        DownloadInfo mDownload = manager.downloadInfo;
        long finalOffset = this.end;
        // When chunkIndex is above 51200, each request asks for at most chunkIndex bytes past
        // byteStart, clamped to end. Otherwise the whole remaining range is requested at once.
        long offEnd = mDownload.chunkIndex > 51200 ? Math.min(byteStart + mDownload.chunkIndex, finalOffset) : finalOffset;
        ChunkResult request;
        request = network.NetworkUtils.downloadFollowingRedirects(new ChunkRequest(byteStart, offEnd, url), manager, out);
        // retryCount starts at -1, so the pre-increment allows values 0 to 9, which gives ten
        // retries, each after a 2 s pause. Retrying also ends as soon as the task is stopped.
        while ((null != request.error && !manager.stopped) && ++retryCount < 10) {
            try {
                Thread.sleep(2000);
                if (request.error.equals("MISMATCHED_ERROR")) {
                    // Drop the tail of the chunk before retrying
                    long tLen = out.length() - app.concurrent.AppUtils.partialMismatchedTruncateSize - app.concurrent.AppUtils.bufferSize;
                    // If the file is shorter than the amount rolled back, the chunk restarts from
                    // empty rather than getting a negative length.
                    if (tLen <= 0) {
                        tLen = 0;
                    }
                    out.setLength(tLen);
                } else if (CompatUtils.hasLowStorage(manager.context, DownloadManager.minFreeSpace)) {
                    request.error = "OUT OF MEMORY";
                    break;
                }
                // The offset is taken again from disk, because the failed attempt may have written
                // part of the data or the tail was just dropped.
                byteStart = start + out.length();
                offEnd = mDownload.chunkIndex > 51200 ? Math.min(byteStart + mDownload.chunkIndex, finalOffset) : finalOffset;
                // The retry uses the URL carried by the previous result, not the original url.
                request = network.NetworkUtils.downloadFollowingRedirects(new ChunkRequest(byteStart, offEnd, (String) request.url), manager, out);
            } catch (InterruptedException e) {
                request.error = request.error + ", Retries thread interrupted on DlChunks[@downloading]";
                break;
            } catch (IOException e) {
                request.error = null == request.error ? "IOException on DlChunks[@downloading]" : request.error + ", IOException on DlChunks[@downloading]";
                break;
            }
        }
        return request;
    }


    public final void finish(String error, boolean success) {
        boolean done;
        DownloadTask manager = this.manager;
        // Removal and the emptiness check share the task lock, so exactly one chunk sees the set
        // become empty and does the final join or abort.
        synchronized (manager) {
            manager.activeChunkTags.remove(rangeKey);
            done = 0 == manager.activeChunkTags.size();
        }
        if (done && success) {
            DownloadInfo mDownload = manager.downloadInfo;
            // A single chunk needs no joining, so its file is renamed to the merged path.
            if (mDownload.chunkCount == 1) {
                String mergeStatePath = DownloadTask.chunkFilePath(mDownload.id, manager.mergeState);
                String chunkFilePath = manager.getChunkFile(rangeKey);
                if (new File(chunkFilePath).renameTo(new File(mergeStatePath))) {
                    new File(DownloadTask.chunkDirPath(mDownload.id)).delete();
                    manager.completeDownload(mergeStatePath);
                    return;
                } else {
                    manager.recordError(manager.context, "File rename failed on DlChunks[@thread_exit]");
                }
            } else {
                mDownload.state = 3;
                mDownload.statusText = "Building...";
                // For example, totalSize 1000 and chunkCount 3 give a size of 333 and the ranges
                // 0-332, 333-665 and 666-999. The last range absorbs the remainder.
                long logicalChunkSize = mDownload.totalSize / mDownload.chunkCount;
                int target;
                long downloadStart, downloadEnd;

                // Every chunk file must have its expected size before joining
                check_file:
                {
                    for (int indexDownload = 0; indexDownload < mDownload.chunkCount; indexDownload++) {
                        target = indexDownload + 1;

                        downloadStart = (target * logicalChunkSize) - logicalChunkSize;
                        downloadEnd = target * logicalChunkSize - 1;
                        if (target == mDownload.chunkCount) {
                            downloadEnd = mDownload.totalSize - 1;
                        }
                        // Any chunk file that is not exactly its range length aborts the task
                        // before anything is joined.
                        if (downloadEnd - downloadStart + 1 != new File(manager.getChunkFile(rangeKey(downloadStart, downloadEnd))).length()) {
                            error = "Incomplete file size detected";
                            break check_file;
                        }
                    }
                    error = null;

                }
                if (null != error) {
                    manager.recordError(manager.context, error);
                    manager.abortDownload();
                    return;
                }
                NotificationHolder remoteNotificationHolder = DownloadNotifier.buildNotification(manager.notifier);
                remoteNotificationHolder.remoteViews.setViewVisibility(R.id.fxdl_dl_close, View.GONE);
                DownloadNotifier.postNotification(remoteNotificationHolder, 12);
                DownloadInfo mFile = manager.downloadInfo;
                FileInputStream out = null;
                FileOutputStream mOutputStream = null;
                // Append the sorted chunk files to the output file
                try {
                    mOutputStream = new FileOutputStream(DownloadTask.chunkFilePath(mFile.id, manager.mergeState));
                    FileChannel targetChannel = mOutputStream.getChannel();
                    File mFileDir = new File(DownloadTask.chunkDirPath(mFile.id));

                    do_comp:
                    if (mFileDir.exists()) {
                        File[] mFileArray = mFileDir.listFiles(new FxdlFilenameFilter());

                        if (null != mFileArray && mFileArray.length > 0) {

                            // The output is the chunk files concatenated in the order
                            // DownloadComparator sorts them.
                            Arrays.sort(mFileArray, new DownloadComparator(3, this));
                            target = mFileArray.length;
                            for (downloadStart = 0; downloadStart < target; ++downloadStart) {
                                File file = mFileArray[(int) downloadStart];
                                out = new FileInputStream(file);
                                FileChannel inputChannel = out.getChannel();
                                long sourceChannelMaxInt = inputChannel.size();
                                inputChannel.transferTo(0, sourceChannelMaxInt, targetChannel);
                                inputChannel.force(true);
                                out.close();
                                // Each chunk file is deleted right after it is copied, and the
                                // directory is removed after the loop.
                                file.delete();
                            }
                            new File(DownloadTask.chunkDirPath(mFile.id)).delete();
                        } else {
                            break do_comp;
                        }
                    } else {
                        break do_comp;
                    }
                    try {
                        mOutputStream.close();
                    } catch (IOException E) {
                    }
                    error = null;
                } catch (IOException E) {
                    error = "IOException on DlChunks[@join_files]";
                } finally {
                    if (null != mOutputStream) {
                        try {
                            mOutputStream.close();
                        } catch (IOException E) {
                        }
                    }
                    if (null != out) {
                        try {
                            out.close();
                        } catch (IOException E) {
                        }
                    }
                }

                if (null != error) {
                    manager.recordError(manager.context, error);
                } else {
                    manager.completeDownload(DownloadTask.chunkFilePath(mDownload.id, manager.mergeState));
                    return;
                }
            }
        } else if (null != error) {
            manager.recordError(manager.context, error);
        }
        // Any path that gets here without returning aborts the task once the last chunk has
        // finished.
        if (done) {
            manager.abortDownload();
        }
    }
}
