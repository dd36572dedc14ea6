/*
 * Runs on the given looper and mirrors DownloadInfo updates into the downloads screen's adapter.
 * Message 11 inserts a new row at the top only when the id is not listed yet. Otherwise it falls
 * through to the update path. That path replaces the row at the id's index with a fresh one and
 * carries over its selected and highlighted flags.
 */
package holder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import adapter.DownloadAdapter;

import app.download.DownloadInfo;
import app.download.DownloadRow;
import app.download.RefreshListRunnable;
import app.results.MultiTaskRunnable;

import brivelin.app.lee.R;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;

/**
 * The downloads screen's handler: message 10 redraws the row of the DownloadInfo in obj, 11 adds
 * a row for it at the top.
 */
public final class DownloadListHandler extends Handler {
    public final Object owner;
    public final int kind;

    /** owner is the screen or the MultiTaskRunnable (kind 13) that built its list. */
    public DownloadListHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }

    DlqwertActivityQw activity() {
        if (owner instanceof DlqwertActivityQw) {
            return (DlqwertActivityQw) owner;
        }
        // When the handler was built by a MultiTaskRunnable, the screen is reached through that
        // runnable's owner, a RefreshListRunnable.
        return ((RefreshListRunnable) ((MultiTaskRunnable) owner).owner).activity;
    }

    @Override
    public void handleMessage(Message msg) {
        DlqwertActivityQw screen = activity();
        // Messages that arrive after the screen is gone, or before its adapter exists, are
        // dropped.
        if (app.helpers.ActivityGuard.isActivityGone(screen) || screen.adapter == null || !(msg.obj instanceof DownloadInfo)) {
            return;
        }
        DownloadInfo di = (DownloadInfo) msg.obj;
        DownloadAdapter adapter = screen.adapter;
        int i = adapter.indexOf(di.id);
        if (msg.what == 11 && i == -1) {
            adapter.items.add(0, com.bumptech.glide.AppHelpers.toListRow(di));
            for (int k = 0; k < adapter.selectedPositions.size(); k++) {
                // Inserting at index 0 shifts every row down by one, so the stored selected
                // positions shift too; for example, a selection at 2 becomes 3.
                adapter.selectedPositions.set(k, adapter.selectedPositions.get(k) + 1);
            }
            if (adapter.selectedPosition != -1) {
                adapter.selectedPosition++;
            }
            adapter.notifyItemInserted(0);
            // The empty-list info view is hidden now that at least one row exists.
            screen.findViewById(R.id.fxdl_dl_info).setVisibility(View.GONE);
            screen.recyclerView.scrollToPosition(0);
            return;
        }
        if (i != -1) {
            DownloadRow old = adapter.items.get(i);
            DownloadRow row = com.bumptech.glide.AppHelpers.toListRow(di);
            row.selected = old.selected;
            row.highlighted = old.highlighted;
            adapter.items.set(i, row);
            adapter.notifyItemChanged(i);
        }
    }
}
