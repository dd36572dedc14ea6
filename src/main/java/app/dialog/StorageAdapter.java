/*
 * Lists folders for the folder picker dialog, or storage volumes at the top level, and marks one
 * row as selected. updateItems copies the given list, clears the selection, resets the picker's
 * fast-scroll helper and decides from the picker's current path whether the rows are storage
 * roots. It therefore has to run after the picker's path changes. Root rows show a volume label
 * with free space and a phone, USB or SD icon; other rows show a plain folder icon. The view
 * holder records the last tapped child of each folder in lastTapped.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.concurrent.AppUtils;
import app.storage.UsbVolumeInfo;

import androidx.core.content.ContextCompat;

import brivelin.app.lee.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;



import strings.TextJoin;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class StorageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FolderDialogs picker;
    public ArrayList items;
    /**
     * itemCount mirrors items.size() as of the last updateItems. selectedPosition is -1 when
     * nothing is selected.
     */
    public int itemCount = 0, selectedPosition = -1;
    public boolean isRootList;
    public final HashMap sizeCache = new HashMap<>();
    public final HashMap lastTapped = new HashMap<>();

    /**
     * Calls updateItems, so the picker's scroll helper and current path are read here.
     */
    public StorageAdapter(FolderDialogs picker, ArrayList items) {
        this.picker = picker;
        updateItems(items);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        StorageViewHolder holder = (StorageViewHolder) viewHolder;
        File file = (File) items.get(pos);
        String displayString = file.getName();
        int drawableId = R.drawable.lxfm_ic_new_phone;
        FolderDialogs picker = this.picker;
        if (isRootList) {
            // Row 0 of the root list always keeps the phone icon. Other rows get the USB icon when
            // their name equals storageInfo's value, ignoring case, and the SD icon otherwise.
            if (pos != 0) {
                UsbVolumeInfo storageInfo = AppUtils.storageInfo;
                if (storageInfo != null && storageInfo.value != null) {
                    drawableId = ((String) storageInfo.value).equalsIgnoreCase(file.getName()) ?
                            R.drawable.lxfm_ic_new_usb : R.drawable.lxfm_ic_new_sd;
                } else {
                    drawableId = R.drawable.lxfm_ic_new_sd;
                }
            }
            String label = AppUtils.getStorageLabel(file);
            if (label != null)
                displayString = label;
            // Appends the usable space in readable form, giving text such as "Internal (Free 12
            // GB)" for a volume labelled Internal.
            displayString = android.support.v4.media.StringHelpers.concat(displayString,
                    TextJoin.join(" (Free ", Formatter.formatFileSize(picker.activity, file.getUsableSpace()), ")"));
        }
        // Unselected rows get color 0, which is fully transparent.
        int color = 0;
        if (selectedPosition == pos) {
            // Settings mode uses a fixed dark grey highlight; otherwise the highlight comes from a
            // color resource.
            if (picker.fromSettings) {
                color = Color.parseColor("#333333");
            } else {
                color = ContextCompat.getColor(picker.activity, R.color.lxfm_rv_select);
            }
        }
        holder.background.setBackgroundColor(color);
        holder.titleView.setText(displayString);
        Drawable icon = null;
        if (isRootList) {
            holder.iconLayout.setBackground(ContextCompat.getDrawable(picker.activity, R.drawable.storage_bg_small));
            icon = ContextCompat.getDrawable(picker.activity, drawableId);
        } else {
            holder.iconLayout.setBackground(ContextCompat.getDrawable(picker.activity, R.drawable.lxfm_folder_bg));
            icon = ContextCompat.getDrawable(picker.activity, R.drawable.lxfm_ic_folder_w);
        }
        holder.thumbView.setImageDrawable(icon);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int pos) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fileqwert_storage_rv_qw, parent, false);
        return new StorageViewHolder(v, picker);
    }

    public void updateItems(ArrayList items) {
        FastScrollHandler scrollHandler = picker.scrollTouchHelper;
        if (scrollHandler != null)
            scrollHandler.reset();
        // Copying the list means later changes to the caller's list do not show until the next
        // updateItems.
        this.items = new ArrayList(items);
        itemCount = this.items.size();
        selectedPosition = -1;
        String path = picker.getCurrentPath();
        // A null path counts as the root list, so a picker with no folder yet shows storage rows.
        isRootList = path == null || path.equals(FileqwertFolderActivityQw.rootPath);
    }

}
