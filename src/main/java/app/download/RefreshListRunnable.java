/*
 * Rebuilds the downloads list from DownloadQueue.downloads, loading that map first when it is
 * null, then sorts the rows, highlights one of them and hands the result to the activity on its UI
 * thread.
 */
package app.download;

import sorting.DownloadComparator;
import app.helpers.ActivityGuard;
import app.helpers.CompatUtils;
import app.results.MultiTaskRunnable;

import brivelin.app.lee.dlqwert.DlqwertActivityQw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Builds the sorted list of downloads, marks the given (or active) one and hands the list
 * to the activity on its UI thread.
 */
public final class RefreshListRunnable implements Runnable {

    public final DlqwertActivityQw activity;
    public final long downloadId;

    public RefreshListRunnable(DlqwertActivityQw activity, long downloadId) {
        this.activity = activity;
        this.downloadId = downloadId;
    }

    @Override
    public final void run() {
        DownloadRow row;
        HashMap<Long, DownloadInfo> downloads = DownloadQueue.downloads;
        DlqwertActivityQw activity = this.activity;
        if (downloads == null) {
            // loadDownloadTasks must fill DownloadQueue.downloads here, because the loop below
            // reads the map straight away.
            CompatUtils.loadDownloadTasks(activity);
        }

        ArrayList<DownloadRow> rows = new ArrayList<>();

        Iterator<Map.Entry<Long, DownloadInfo>> iterator = DownloadQueue.downloads.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, DownloadInfo> entry = iterator.next();
            DownloadInfo downloadInfo = entry.getValue();
            row = com.bumptech.glide.AppHelpers.toListRow(downloadInfo);
            rows.add(row);
        }

        int size = rows.size();
        // Lists with zero or one row are not sorted; the comparator is built with mode 2 and this
        // runnable.
        if (size > 1) {
            DownloadComparator comparator = new DownloadComparator(2, this);
            Collections.sort(rows, comparator);

        }

        long ts = this.downloadId;
        // -1 means no id was given, so the active download is used; if none is active either, no
        // row is highlighted and index stays -1.
        if (ts == -1L) {
            ts = DownloadQueue.findActiveId();
        }

        int index = -1;
        if (ts != -1L) {
            int n = rows.size();
            int i = 0;
            while (i < n) {
                DownloadRow candidate = rows.get(i);
                // Only the first entry with a matching id is marked.
                if (candidate.id == ts) {
                    candidate.highlighted = true;
                    index = i;
                    break;
                }
                i++;
            }
        }

        // The rows are posted only while the activity is alive; otherwise the built list is
        // dropped.
        if (!ActivityGuard.isActivityGone(activity)) {
            // This runnable is passed as the owner; ActionRunnable case 0 casts such an owner back
            // to RefreshListRunnable to reach the activity's RecyclerView.
            MultiTaskRunnable runnable = new MultiTaskRunnable(this, rows, index, 13, 0);
            activity.runOnUiThread(runnable);
        }
    }
}
