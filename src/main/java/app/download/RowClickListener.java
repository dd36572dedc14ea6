package app.download;

import android.view.View;

import app.dialog.DialogUtils;
import adapter.DownloadAdapter;
import app.concurrent.AppUtils;

import java.util.ArrayList;

/**
 * Handles the stop button (action 0) and the close button (any other action) of a download row.
 */
public final class RowClickListener implements View.OnClickListener {

    public final int action;
    public final DownloadViewHolder holder;

    public RowClickListener(DownloadViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        int position;
        DownloadAdapter adapter;
        long timestamp;
        DownloadTask task;
        ArrayList<DownloadRow> rows;
        DownloadRow rebuilt;
        DownloadRow current;
        DownloadInfo info;
        DownloadViewHolder holder = this.holder;
        switch (action) {
            case 0:
                position = holder.getAdapterPosition();
                adapter = holder.adapter;
                rows = adapter.items;
                current = rows.get(position);
                timestamp = current.id;
                // Only downloads still in pendingIds can be stopped. Any other timestamp makes
                // this a no-op.
                task = DownloadQueue.pendingIds.get(timestamp);
                if (task != null) {
                    task.stopProgressTimer();
                    info = task.downloadInfo;
                    // The row shows "Stopping" with state 2 and no percent, status or
                    // time left. The same state 2 goes to TaskNotifier below.
                    info.state = 2;
                    info.spannedText = com.bumptech.glide.AppHelpers.fromHtml("Stopping");
                    info.percent = -1;
                    info.statusText = null;
                    info.timeLeft = null;
                    rebuilt = com.bumptech.glide.AppHelpers.toListRow(info);
                    // The list entry is replaced with a row rebuilt from the updated info, then
                    // only that position is refreshed.
                    rows.set(position, rebuilt);
                    adapter.notifyItemChanged(position);
                    AppUtils.notifyTaskState(task, 2, false);
                    // Last: the download thread then stops, and its "Stopped" and notification
                    // cancel come after the "Stopping" above.
                    task.stopped = true;
                }
                break;

            default:
                position = holder.getAdapterPosition();
                adapter = holder.adapter;
                // This covers the close button (action 1) and any other action value.
                DialogUtils.showDeleteDialog(position, null, adapter);
                break;
        }
    }
}
