/*
 * Backs the downloads list with a shared list of DownloadRow objects and keeps two separate
 * selections: selectedPositions for multi-select deletion and selectedPosition for the one
 * highlighted row. Binding turns each row's progress fields into the visibility of the bar, the
 * speed and time texts and the stop and close buttons. Removing a row takes two calls, removeItem
 * and then removeItemAt with the same position: the first edits the list, the second notifies the
 * view and shifts the highlight. The static deleteDownload stops a download's task and drops its
 * queue entries at once, then clears its files and notification either inline or on the shared
 * executor.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.download.DownloadInfo;
import app.download.DownloadNotifier;
import app.download.DownloadQueue;
import app.download.DownloadTask;
import app.download.DownloadViewHolder;
import app.download.DownloadRow;

import brivelin.app.lee.R;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;

import java.io.File;
import java.util.ArrayList;

/**
 * The rows of the downloads screen (one DownloadRow per download) with their selection.
 */
public final class DownloadAdapter extends RecyclerView.Adapter<DownloadViewHolder> {
    /**
     * The owning screen: its optionsMenu carries the delete action, and its fxdl_dl_info view is
     * shown when the list empties.
     */
    public final DlqwertActivityQw activity;
    /**
     * The caller's list is stored by reference, so edits made through either reference are seen by
     * both.
     */
    public final ArrayList<DownloadRow> items;
    /** Positions of the selected rows (selection mode while not empty). */
    public final ArrayList<Integer> selectedPositions = new ArrayList<>();
    /** The highlighted row (the one whose popup was opened last), -1 for none. */
    public int selectedPosition = -1;

    public DownloadAdapter(DlqwertActivityQw activity, ArrayList<DownloadRow> items) {
        this.activity = activity;
        this.items = items;
    }

    public DownloadRow getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Row index of a download id, or -1. */
    public int indexOf(long id) {
        // Linear scan by id where the first match wins, so with ids 7, 9, 7 indexOf(7) returns 0.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the holder gets this
        // adapter so its handlers can reach the selection state.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dlqwert_rv_list_qw, parent, false);
        return new DownloadViewHolder(v, this);
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder h, int position) {
        DownloadRow row = items.get(position);
        h.iconView.setImageResource(row.iconResId);
        h.titleView.setText(row.title);
        h.percentView.setText(row.progressText);
        // Speed and time are hidden when their text is null, so rows without them leave no empty
        // gap.
        h.speedView.setText(row.speedText);
        h.speedView.setVisibility(row.speedText == null ? View.GONE : View.VISIBLE);
        h.timeView.setText(row.timeLeft);
        h.timeView.setVisibility(row.timeLeft == null ? View.GONE : View.VISIBLE);
        // visibility holds the percent (-1 unknown), autoCancel the running flag.
        boolean running = row.active;
        // The bar shows while running or while a known percent is below 100: a stopped row at 40
        // keeps its bar, and a stopped row at 100 or at -1 hides it.
        h.progressBar.setVisibility(running || (row.percent >= 0 && row.percent < 100) ? View.VISIBLE : View.GONE);
        // A running row with percent -1 gets a spinning bar instead of a fraction.
        h.progressBar.setIndeterminate(running && row.percent < 0);
        // An unknown percent leaves a recycled bar's old value, but it is never seen, because
        // running rows are then indeterminate and stopped rows hide the bar.
        if (row.percent >= 0) {
            h.progressBar.setProgress(row.percent);
        }
        // Stop needs running and close needs not running, so they never show together; a running
        // row in state 2 shows neither.
        h.stopButton.setVisibility(running && row.state != 2 ? View.VISIBLE : View.GONE);
        h.closeButton.setVisibility(running ? View.GONE : View.VISIBLE);
        h.selectedIndicator.setVisibility(row.selected ? View.VISIBLE : View.GONE);
        // Highlighted rows get a translucent grey; the 0 branch clears a colour left on a recycled
        // holder.
        h.itemView.setBackgroundColor(row.highlighted ? 0x1F808080 : 0);
    }

    /** Drops every selection and hides the delete action. */
    public void clearSelection() {
        // Positions at or past the current size are skipped, so an index left over after rows were
        // removed cannot throw.
        for (Integer p : selectedPositions) {
            if (p < items.size()) {
                items.get(p).selected = false;
            }
        }
        selectedPositions.clear();
        // Several rows change at once, so the whole list is redrawn.
        notifyDataSetChanged();
        // With the selection now empty, this hides the delete action.
        onSelectionChanged();
    }

    /** The delete action shows while rows are selected. */
    public void onSelectionChanged() {
        // The menu is null until the screen has created it, and until then the call does nothing.
        if (activity.optionsMenu != null) {
            activity.optionsMenu.findItem(R.id.fxdl_act_menu_delete).setVisible(!selectedPositions.isEmpty());
        }
    }

    /** Called before the first row gets selected. */
    public void startSelectionMode() {
        if (activity.optionsMenu != null) {
            activity.optionsMenu.findItem(R.id.fxdl_act_menu_delete).setVisible(true);
        }
    }

    /** First half of removing a row: takes it out of the list (the first argument is unused). */
    public void removeItem(Object unused, int position) {
        // items.remove(int) shifts every later row up by one, and removeItemAt must follow with
        // the same position.
        items.remove(position);
    }

    /** Second half: tells the list and moves the highlight. */
    public void removeItemAt(int position) {
        // With the highlight on row 5, removing row 2 moves it to 4, removing row 5 clears it to
        // -1, and removing row 7 leaves it unchanged.
        notifyItemRemoved(position);
        if (selectedPosition == position) {
            selectedPosition = -1;
        } else if (selectedPosition > position) {
            selectedPosition--;
        }
        // The empty-list message is shown once the last row is gone; nothing here hides it again.
        if (items.isEmpty()) {
            activity.findViewById(R.id.fxdl_dl_info).setVisibility(View.VISIBLE);
        }
    }

    /** After a batch delete: redraw and hide the delete action. */
    public void onBatchDeleted() {
        notifyDataSetChanged();
        onSelectionChanged();
    }

    /**
     * Deletes a download: stops its task, drops it from the queue and the saved list, removes its
     * unfinished part files and its notification (a finished file stays). async runs the file
     * work on the app's pool.
     */
    public static void deleteDownload(final Activity activity, final long id, boolean async) {
        // Removing the task from pendingIds returns it, so after this call the queue no longer
        // holds it; both its paused and stopped flags are then set.
        DownloadTask task = (DownloadTask) DownloadQueue.pendingIds.remove(id);
        if (task != null) {
            task.paused = true;
            task.stopped = true;
        }
        // downloads may be null; then there is no info to deactivate, and the output-file step
        // below is skipped.
        final DownloadInfo di = DownloadQueue.downloads == null ? null : (DownloadInfo) DownloadQueue.downloads.remove(id);
        if (di != null) {
            di.active = false;
        }
        // The cleanup captures only the application context, the id and di, never the activity.
        final android.content.Context c = activity.getApplicationContext();
        Runnable work = new Runnable() {
            @Override
            public void run() {
                DownloadTask.removeFromPrefs(c, String.valueOf(id));
                // listFiles returns null when the folder is missing or is not a directory, so a
                // download without parts skips the loop.
                File dir = new File(DownloadTask.chunkDirPath(id));
                File[] parts = dir.listFiles();
                if (parts != null) {
                    for (File f : parts) {
                        f.delete();
                    }
                }
                // File.delete removes a directory only when it is empty, which is why its parts go
                // first.
                dir.delete();
                new File(DownloadTask.chunkFilePath(id, null)).delete();
                new File(DownloadTask.chunkFilePath(id, "extra")).delete();
                // The output path is removed only when di exists and has no filePath.
                if (di != null && di.filePath == null) {
                    new File(prefs.DownloadKeyUtils.outputPath(di)).delete();
                }
                DownloadNotifier.cancelNotification(c, DownloadNotifier.toNotificationId(id));
            }
        };
        // With async false, all of the disk work runs on the caller's thread.
        if (async) {
            app.concurrent.AppUtils.getOrCreateExecutor().execute(work);
        } else {
            work.run();
        }
    }
}
