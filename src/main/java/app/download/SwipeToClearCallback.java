/*
 * Wired into an ItemTouchHelper: rows may swipe left or right and never drag, but getSwipeDirs
 * turns swiping off per row unless the download has a file path. A swipe removes the id from
 * DownloadQueue's pending ids and downloads map, takes the row out of the adapter and cancels its
 * notification.
 */
package app.download;

import adapter.DownloadAdapter;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe handling for the download list: finished rows can be swiped away.
 */
public final class SwipeToClearCallback extends ItemTouchHelper.SimpleCallback {

    public final DownloadAdapter adapter;

    public SwipeToClearCallback(DownloadAdapter adapter) {
        // 0 drag directions disables dragging.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.adapter = adapter;
    }

    /** Only finished rows can be swiped away. */
    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        // A holder being laid out or removed reports position -1; returning 0 blocks the swipe.
        if (position < 0 || position >= adapter.getItemCount()) {
            return 0;
        }
        DownloadInfo di = DownloadQueue.downloads.get(adapter.getItem(position).id);
        // A missing DownloadInfo and a null filePath both block the swipe.
        return di == null || di.filePath == null ? 0 : super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /** The swiped row leaves the list and the downloads with its notification (as "Clear" does). */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        // The id is read before the row is removed, while position still points at it.
        long id = adapter.getItem(position).id;
        DownloadQueue.pendingIds.remove(id);
        DownloadQueue.downloads.remove(id);
        adapter.removeItem(null, position);
        adapter.removeItemAt(position);
        // toNotificationId must map the id the same way as when the notification was posted, or
        // the notification stays.
        DownloadNotifier.cancelNotification(adapter.activity, DownloadNotifier.toNotificationId(id));
    }
}
