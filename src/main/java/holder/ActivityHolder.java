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
public final class ActivityHolder extends Handler {
    public final Object owner;
    public final int kind;

    /** owner is the screen or the MultiTaskRunnable (kind 13) that built its list. */
    public ActivityHolder(Object owner, Looper looper, int kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }

    DlqwertActivityQw activity() {
        if (owner instanceof DlqwertActivityQw) {
            return (DlqwertActivityQw) owner;
        }
        return ((RefreshListRunnable) ((MultiTaskRunnable) owner).owner).activity;
    }

    @Override
    public void handleMessage(Message msg) {
        DlqwertActivityQw a = activity();
        if (app.helpers.ActivityGuard.isActivityGone(a) || a.adapter == null || !(msg.obj instanceof DownloadInfo)) {
            return;
        }
        DownloadInfo di = (DownloadInfo) msg.obj;
        DownloadAdapter ad = a.adapter;
        int i = ad.indexOf(di.id);
        if (msg.what == 11 && i == -1) {
            ad.items.add(0, com.bumptech.glide.c_2.s(di));
            for (int k = 0; k < ad.selectedPositions.size(); k++) {
                ad.selectedPositions.set(k, ad.selectedPositions.get(k) + 1);
            }
            if (ad.selectedPosition != -1) {
                ad.selectedPosition++;
            }
            ad.notifyItemInserted(0);
            a.findViewById(R.id.fxdl_dl_info).setVisibility(View.GONE);
            a.recyclerView.scrollToPosition(0);
            return;
        }
        if (i != -1) {
            DownloadRow old = ad.items.get(i);
            DownloadRow row = com.bumptech.glide.c_2.s(di);
            row.selected = old.selected;
            row.highlighted = old.highlighted;
            ad.items.set(i, row);
            ad.notifyItemChanged(i);
        }
    }
}
