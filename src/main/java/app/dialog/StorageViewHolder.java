/*
 * Binds one row of the picker's storage list and handles taps on it. A first tap on a row only
 * selects it; a second tap on the selected row opens it through FolderLoader. In settings mode the
 * path is checked before opening. Under scoped storage it must be a root's Download folder or lie
 * inside one. Otherwise it must pass SafHelper.isPathAllowed, or it falls back to the app's data
 * folder on that root. A long press selects the row and opens it at once. A row whose file no
 * longer exists reloads the current folder instead.
 */
package app.dialog;

import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.browse.FolderLoader;
import app.concurrent.AppUtils;

import brivelin.app.lee.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;


import java.io.File;
import app.helpers.ActivityGuard;

public final class StorageViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public final FolderDialogs picker;
    public final View itemView;
    public final TextView titleView;
    public final View background;
    public final RelativeLayout iconLayout;
    public final ImageView thumbView;
    public StorageViewHolder(View itemView, FolderDialogs picker) {
        super(itemView);
        this.picker = picker;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        this.itemView = itemView;
        titleView = itemView.findViewById(R.id.lxfm_sto_lv_title);
        background = itemView.findViewById(R.id.lxfm_sto_dia_lv_bg);
        iconLayout = itemView.findViewById(R.id.lxfm_sto_lv_ico);
        thumbView = itemView.findViewById(R.id.lxfm_sto_lv_thumb);
    }
    @Override
    public void onClick(View v) {
        String sourcePath = picker.getCurrentPath();
        int lastPosition = FolderDialogs.lastPosition;
        int position = getAdapterPosition();
        File newFolder = (File) picker.adapter.items.get(position);
        if (!newFolder.exists()) {
            // A vanished folder triggers a reload of the current folder with a null previous path
            // instead of navigation.
            FolderLoader.load(lastPosition, picker, sourcePath, null);
            return;
        }
        String path = newFolder.getPath();
        // Stores the tapped child for each folder as its path, the "<|ph|>" separator and the row
        // index, for example /sdcard/DCIM<|ph|>3.
        picker.adapter.lastTapped.put(sourcePath, path + "<|ph|>" + position);
        StorageAdapter adapter = picker.adapter;
        int selectedPos = adapter.selectedPosition;
        // Selection takes two steps. For example, with row 2 selected, tapping row 5 selects it
        // and redraws rows 5 and 2. Tapping row 5 again opens it.
        if (position != selectedPos) {
            adapter.selectedPosition = position;
            adapter.notifyItemChanged(position);
            if (selectedPos != -1)
                picker.adapter.notifyItemChanged(selectedPos);
            return;
        }
        String newPath = newFolder.getAbsolutePath();
        if (picker.fromSettings) {
            if (AppUtils.hasScopedStorage()) {
                boolean isValidPath = false;
                for (String root : SafHelper.safRoots) {
                    // Tapping a scoped-storage root redirects into that root's Download folder. A
                    // path already under a Download folder is kept as it is. Anything else falls
                    // back to the storage list.
                    if (root.equalsIgnoreCase(newPath)) {
                        newPath = new File(root, Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                        isValidPath = true;
                        break;
                    }
                }
                if (!isValidPath) {
                    for (String root : SafHelper.safRoots) {
                        if (newPath.startsWith(new File(root, Environment.DIRECTORY_DOWNLOADS).getAbsolutePath())) {
                            isValidPath = true;
                            break;
                        }
                    }
                }
                if (!isValidPath)
                    newPath = FileqwertFolderActivityQw.rootPath;
            } else if (!SafHelper.isPathAllowed(newPath)) {
                String fallbackPath = null;
                for (String root : SafHelper.safRoots) {
                    if (newPath.startsWith(root)) {
                        // The fallback is the app's data directory under the matching root, used
                        // only if that directory exists. Otherwise an error alert is shown and
                        // nothing is loaded.
                        String dataPath = android.support.v4.media.StringHelpers.concat(root, "/Android/data/brivelin.app.lee");
                        File dataDir = new File(dataPath);
                        fallbackPath = dataDir.exists() ? dataPath : null;
                        break;
                    }
                }
                if (fallbackPath == null) {
                    ActivityGuard.showAlert(v.getContext(), "Error", "Sorry, you can't choose this location==" + newPath + SafHelper.safRoots.length);
                    return;
                }
                newPath = fallbackPath;
            }
        }
        FolderLoader.load(lastPosition, picker, newPath, sourcePath);
    }
    @Override
    public boolean onLongClick(View v) {
        int position = getLayoutPosition();
        FolderDialogs picker = this.picker;
        File newFolder = (File) picker.adapter.items.get(position);
        if (!newFolder.exists()) {
            String sourcePath = picker.getCurrentPath();
            FolderLoader.load(FolderDialogs.lastPosition, picker, sourcePath, null);
            return true;
        }
        // Setting selectedPosition first makes the onClick below treat this row as already
        // selected, so it opens the folder instead of only selecting it.
        picker.adapter.selectedPosition = getLayoutPosition();
        onClick(v);
        return true;
    }
}
