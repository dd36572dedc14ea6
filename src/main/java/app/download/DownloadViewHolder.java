/*
 * Binds one row of the downloads list and turns taps into either selection toggling or a
 * per-download popup dialog. The constructor looks up the row's views once, wires item clicks and
 * long clicks to this holder, and gives the stop and close buttons RowClickListener instances with
 * actions 0 and 1. Selection state lives in the adapter: selectedPositions holds the
 * multi-selected positions and selectedPosition the single highlighted row, and every change calls
 * notifyItemChanged so the adapter redraws that row. A long press opens selection mode when
 * nothing is selected, and while the selection is not empty, plain taps toggle rows instead of
 * opening the popup.
 */
package app.download;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.internal.ads.RowPopup;

import app.config.AdConfig;
import adapter.DownloadAdapter;
import brivelin.app.lee.R;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public final class DownloadViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Supplies the rows and the shared selection state.
     */
    public final DownloadAdapter adapter;
    /**
     * Taken from the adapter; used to build dialogs, to reach the options menu and to store the
     * current popup.
     */
    public final DlqwertActivityQw activity;
    public final View itemView;
    public final View selectedIndicator;
    public final ImageView iconView;
    public final TextView titleView;
    public final ProgressBar progressBar;
    public final TextView percentView;
    public final TextView timeView;
    public final TextView speedView;
    public final ImageButton stopButton;
    public final ImageButton closeButton;

    public DownloadViewHolder(View itemView, DownloadAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        this.activity = adapter.activity;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);

        this.itemView = itemView;
        this.selectedIndicator = itemView.findViewById(R.id.fxdl_act_selected);
        itemView.findViewById(R.id.fxdl_dl_cont);
        this.iconView = itemView.findViewById(R.id.fxdl_dl_icon);
        this.titleView = itemView.findViewById(R.id.fxdl_dl_title);
        this.progressBar = itemView.findViewById(R.id.fxdl_dl_progress);
        this.percentView = itemView.findViewById(R.id.fxdl_dl_percent);
        this.timeView = itemView.findViewById(R.id.fxdl_dl_time);
        this.speedView = itemView.findViewById(R.id.fxdl_dl_speed);
        this.stopButton = itemView.findViewById(R.id.fxdl_dl_stop);
        this.closeButton = itemView.findViewById(R.id.fxdl_dl_close);
        // Action 0 stops the download; action 1 goes to RowClickListener's default branch, which
        // opens the delete dialog.
        stopButton.setOnClickListener(new RowClickListener(this, 0));
        closeButton.setOnClickListener(new RowClickListener(this, 1));

    }

    @Override
    public final void onClick(View view) {
        RowPopup popup = null;
        int position = getAdapterPosition();
        DownloadRow row = adapter.getItem(position);
        // Selection mode counts as active whenever selectedPositions is not empty; unselectable
        // rows skip toggling and open the popup even then.
        if (!row.unselectable && !adapter.selectedPositions.isEmpty()) {
            toggleSelection(position);
            return;
        } else {
            // Move the highlight from the previously chosen row to this one.
            int previousPosition = adapter.selectedPosition;
            // -1 means no earlier highlight, and the bound check skips a stored position that lies
            // beyond the current item count.
            if (previousPosition != -1 && previousPosition < adapter.getItemCount()) {
                DownloadRow previous = adapter.getItem(adapter.selectedPosition);
                previous.highlighted = false;
                adapter.notifyItemChanged(adapter.selectedPosition);
            }
            row.highlighted = true;
            adapter.notifyItemChanged(position);
            // Stored so that the next tap can clear this row's highlight.
            adapter.selectedPosition = position;
            long timestamp = adapter.getItem(position).id;
            HashMap<Long, DownloadInfo> downloads = DownloadQueue.downloads;
            DownloadInfo downInfo = downloads.get(timestamp);
            // With no entry for the row's id, no dialog is built and popup stays null, so
            // activity.popup is cleared below.
            if (downInfo != null) {
                LayoutInflater layoutInflater = LayoutInflater.from(activity);
                View rootView = layoutInflater.inflate(R.layout.dlqwert_rv_popup_qw, null);
                TextView popupTitle = rootView.findViewById(R.id.fxdl_dl_popup);
                popupTitle.setText(downInfo.title);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                androidx.appcompat.app.AlertDialog.Builder internalBuilder = builder.setView(rootView);
                Dialog dialog = internalBuilder.create();

                TextView errorTextView = rootView.findViewById(R.id.fxdl_rv_popup_error);
                TextView openTextView = rootView.findViewById(R.id.fxdl_rv_popup_open);
                TextView queueTextView = rootView.findViewById(R.id.fxdl_rv_popup_queue);
                TextView unqueueTextView = rootView.findViewById(R.id.fxdl_rv_popup_unqueue);
                TextView startTextView = rootView.findViewById(R.id.fxdl_rv_popup_start);
                TextView deleteTextView = rootView.findViewById(R.id.fxdl_rv_popup_delete);
                TextView restartTextView = rootView.findViewById(R.id.fxdl_rv_popup_restart);

                long id = com.bumptech.glide.AppHelpers.restartableId(timestamp);
                // Restart stays visible only when restartableId returns 1 or more.
                if (id < 1L) {
                    restartTextView.setVisibility(View.GONE);
                }
                long infoTimeStamp = timestamp;
                // From here timestamp holds the active download's id, and -1 means that none is
                // active; the row's own id is kept in infoTimeStamp.
                timestamp = DownloadQueue.findActiveId();
                if (downInfo.resumable) {
                    startTextView.setText("\u25cf Resume");
                }

                String error = downInfo.error;
                // The error entry is shown whenever an error is set. It gets the bold, coloured
                // "FIX ERROR" look only for MISMATCHED_ERROR and when AdConfig.instance exists.
                if (error != null) {
                    String mismatchedError = "MISMATCHED_ERROR";
                    boolean mismatch = error.equals(mismatchedError);
                    if (mismatch && AdConfig.mismatchedSlot != null) {
                        int colorSecondaryId = androidx.core.content.ContextCompat.getColor(activity, R.color.colorSecondary);
                        errorTextView.setTextColor(colorSecondaryId);
                        Typeface errorTypeface = errorTextView.getTypeface();
                        errorTextView.setTypeface(errorTypeface, Typeface.BOLD);
                        errorTextView.setText("\u25cf FIX ERROR");
                    }
                    errorTextView.setVisibility(View.VISIBLE);
                }
                // timestamp now holds the id of the active download.
                if (timestamp == infoTimeStamp) {
                    // The running download's popup offers neither Start nor Delete.
                    startTextView.setVisibility(View.GONE);
                    deleteTextView.setVisibility(View.GONE);
                }
                else if (downInfo.filePath == null) {
                    // For an unfinished row that is not active, queuedAt other than -1 shows
                    // Unqueue. Otherwise Queue is shown only while some other download is active.
                    long queuedAt = downInfo.queuedAt;
                    boolean isQueued = queuedAt != -1L;
                    if (isQueued) {
                        unqueueTextView.setVisibility(View.VISIBLE);
                    }
                    else if (timestamp != -1L) {
                        queueTextView.setVisibility(View.VISIBLE);
                    }
                }
                String filePath = downInfo.filePath;
                // A filePath overrides the earlier choices: Open is shown and Start is hidden.
                if (filePath != null) {
                    openTextView.setVisibility(View.VISIBLE);
                    startTextView.setVisibility(View.GONE);
                }
                // The dialog is shown before it is wrapped, so the RowPopup stored in the activity
                // refers to a visible dialog for this position.
                dialog.show();
                popup = new RowPopup(dialog, position, 16);
            }
            // Runs on every tap that does not toggle selection, replacing any earlier popup
            // reference.
            this.activity.popup = popup;
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        int position = getAdapterPosition();
        DownloadRow row = adapter.getItem(position);
        boolean selectionDisabled = row.unselectable;
        if (selectionDisabled) {
            // Returning false leaves the long press unconsumed for rows that cannot be selected.
            return false;
        }
        ArrayList selectedItems = adapter.selectedPositions;
        boolean isEmpty = selectedItems.isEmpty();
        if (isEmpty) {
            // Selection mode is started before the first row is added, so the mode is open once
            // the row becomes selected.
            adapter.startSelectionMode();
        }
        toggleSelection(position);
        return true;
    }

    public final void toggleSelection(int position) {
        DownloadRow row = adapter.getItem(position);
        ArrayList<Integer> selectedItems = adapter.selectedPositions;
        // indexOf finds the boxed position value, while remove(index) takes the int slot; for
        // example, with [4, 7] selected, toggling 7 gives index 1 and leaves [4].
        int index = selectedItems.indexOf(position);
        if (index != -1) {
            row.selected = false;
            selectedItems.remove(index);
            boolean isEmpty = selectedItems.isEmpty();
            if (isEmpty) {
                // When the last selected row is removed, the delete menu item is hidden.
                this.activity.optionsMenu.findItem(R.id.fxdl_act_menu_delete).setVisible(false);
            }
        } else {
            selectedItems.add(position);
            row.selected = true;
        }
        // Only this row is redrawn to show its new selected flag.
        adapter.notifyItemChanged(position);
    }
}
