/*
 * Handles a dialog click in one of two modes fixed by the constructor. Mode 0 redeems the points
 * above AdConfig.rewardMilestone: it queues a CacheStampWriter, updates a settings row and shows a
 * message. Mode 1 deletes downloads from a DownloadAdapter. With no menu item it deletes a single
 * row; with one it deletes every selected row, then hands the removed ids to a MultiTaskRunnable
 * on the shared executor.
 */
package ads;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MenuItem;

import adapter.DownloadAdapter;
import app.concurrent.AppUtils;
import androidx.recyclerview.widget.RecyclerView;
import app.config.AdConfig;
import app.download.DownloadRow;
import app.helpers.ActivityGuard;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import app.results.MultiTaskRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ThreadPoolExecutor;

public final class ClickActionListener implements DialogInterface.OnClickListener {

    /**
     * 0 for the reward constructor, 1 for the download constructor; onClick switches on it.
     */
    public final int kind;
    public final int index;
    /**
     * A Context in mode 0, a MenuItem that may be null in mode 1.
     */
    public final Object target;
    public final RecyclerView.Adapter callback;

    /**
     * Here index is the user's current point count, not a position.
     */
    public ClickActionListener(int index, Context context, AppSettingsAdapter appAdapter) {
        this.kind = 0;
        this.index = index;
        this.target = context;
        this.callback = appAdapter;
    }

    /**
     * Here index is a row position in the adapter; a null menuItem selects single-row deletion.
     */
    public ClickActionListener(int index, MenuItem menuItem, DownloadAdapter downloadAdapter) {
        this.kind = 1;
        this.target = menuItem;
        this.callback = downloadAdapter;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                dialog.dismiss();
                final String message;
                // Redeem only the points above the threshold
                if (index >= AdConfig.rewardMilestone) {
                    // For example, index 130 with a milestone of 100 redeems 30 points, written as
                    // a fresh record stamped with the current time.
                    final int points = index - AdConfig.rewardMilestone;
                    final Context c = (Context) target;
                    final long stamp = System.currentTimeMillis();
                    final WeakReference weakRef = new WeakReference<>(c);
                    // The writer runs off the UI thread; the row text and the message dialog do
                    // not wait for the write to finish.
                    final CacheStampWriter writer = new CacheStampWriter(weakRef, points, stamp);
                    ((ThreadPoolExecutor) AppUtils.getOrCreateExecutor()).execute(writer);
                    ((AppSettingsAdapter) callback).updateItemText(8, "Rewards Collected : " + points);
                    // rewardDuration is in milliseconds, so dividing by 60000 gives minutes, e.g.
                    // 1800000 shows 30.
                    message = "Points successfully redeemed. Please close the app and re-open it to enjoy a seamless ads free experience for " + (AdConfig.rewardDuration / 60000L) + " mins.";
                } else {
                    message = "Accumulated reward points is not sufficient enough for redemption. Please collect more points.";
                }
                ActivityGuard.showCustomDialog((Context) target, "Message", message);
                break;
            }
            default: {
                dialog.dismiss();
                final MenuItem item = (MenuItem) target;
                final DownloadAdapter adapter = (DownloadAdapter) callback;
                if (item == null) {
                    final DownloadRow notif = (DownloadRow) ((ArrayList) adapter.items).get(index);
                    // Rows in state 3 are left untouched.
                    if (notif.state != 3) {
                        final DownloadRow download = adapter.getItem(index);
                        // The row is removed from the adapter before its download is deleted by
                        // id.
                        adapter.removeItem(null, index);
                        adapter.removeItemAt(index);
                        final long timestamp = download.id;
                        DownloadAdapter.deleteDownload((DlqwertActivityQw) adapter.activity, timestamp, true);
                    }
                } else {
                    final DlqwertActivityQw activity = (DlqwertActivityQw) adapter.activity;
                    // Hides the menu item before acting on the selection.
                    item.setVisible(false);
                    final int selectedCount = ((ArrayList) activity.adapter.selectedPositions).size();
                    if (selectedCount > 0) {
                        final ArrayList downloadedFiles = new ArrayList<>();
                        // Sorting ascending lets the reverse loop below remove higher positions
                        // first.
                        Collections.sort((ArrayList) activity.adapter.selectedPositions);
                        // Walk from the highest position down so removals keep lower positions valid
                        for (int i = selectedCount - 1; i > -1; i--) {
                            final int notifPosition = ((Integer) ((ArrayList) activity.adapter.selectedPositions).get(i)).intValue();
                            final Long downloadId = activity.adapter.getItem(notifPosition).id;
                            final DownloadRow notification = activity.adapter.getItem(notifPosition);
                            // Unselectable rows are only deselected and redrawn, never removed or
                            // deleted.
                            if (notification.unselectable) {
                                notification.selected = false;
                                activity.adapter.notifyItemChanged(notifPosition);
                            } else {
                                activity.adapter.removeItem(null, notifPosition);
                                activity.adapter.removeItemAt(notifPosition);
                                downloadedFiles.add(downloadId);
                            }
                        }
                        ((ArrayList) activity.adapter.selectedPositions).clear();
                        final int count = downloadedFiles.size();
                        // The deletion task starts only when at least one row was actually
                        // removed.
                        if (count > 0) {
                            final MultiTaskRunnable task = new MultiTaskRunnable(count, downloadedFiles, activity);
                            AppUtils.getOrCreateExecutor().execute(task);
                        }
                    } else {
                        // With nothing selected, the only effect is clearing selection state.
                        activity.adapter.clearSelection();
                    }
                }
                break;
            }
        }
    }
}
