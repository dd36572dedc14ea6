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
    public final FolderDialogs listener;
    public final View itemView;
    public final TextView titleView;
    public final View background;
    public final RelativeLayout iconLayout;
    public final ImageView thumbView;
    public StorageViewHolder(View itemView, FolderDialogs listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        this.itemView = itemView;
        titleView = itemView.findViewById(R.id.lxfm_sto_lv_title);
        background = itemView.findViewById(R.id.lxfm_sto_dia_lv_bg);
        iconLayout = itemView.findViewById(R.id.lxfm_sto_lv_ico);
        thumbView = itemView.findViewById(R.id.lxfm_sto_lv_thumb);
    }
    /**
     * The first tap on an entry selects it, and a tap on the already selected entry opens it. A
     * folder that no longer exists reloads the current listing instead.
     */
    @Override
    public void onClick(View v) {
        FolderDialogs _listener = listener;
        String sourcePath = _listener.getCurrentPath();
        int lastPosition = FolderDialogs.lastPosition;
        int position = getAdapterPosition();
        File newFolder = (File) _listener.adapter.items.get(position);
        if (!newFolder.exists()) {
            FolderLoader.load(lastPosition, _listener, sourcePath, null);
            return;
        }
        String path = newFolder.getPath();
        // Remembers the last tapped entry per listing as "path<|ph|>position", e.g.
        // "/storage/emulated/0/DCIM<|ph|>3".
        _listener.adapter.freeSpaceCache.put(sourcePath, path + "<|ph|>" + position);
        StorageAdapter adap = _listener.adapter;
        int selectedPos = adap.selectedPosition;
        if (position != selectedPos) {
            adap.selectedPosition = position;
            adap.notifyItemChanged(position);
            if (selectedPos != -1)
                _listener.adapter.notifyItemChanged(selectedPos);
            return;
        }
        String newPath = newFolder.getAbsolutePath();
        if (_listener.fromSettings) {
            // When picking from settings with scoped storage, a storage root becomes its Download
            // folder. A path under any root's Download folder is kept, and anything else falls
            // back to the storage list. This prefix check is case-sensitive, unlike SafHelper's.
            if (AppUtils.hasScopedStorage()) {
                boolean isValidPath = false;
                for (String root : SafHelper.safRoots) {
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
                // Without scoped storage, a disallowed path is replaced by the value built for the
                // first root that prefixes it, but only if that exists. Otherwise an error shows
                // and nothing loads.
                String bb = null;
                for (String root : SafHelper.safRoots) {
                    if (newPath.startsWith(root)) {
                        String aa = android.support.v4.media.StringHelpers.concat(root, "/Android/data/brivelin.app.lee");
                        File ff = new File(aa);
                        bb = ff.exists() ? aa : null;
                        break;
                    }
                }
                if (bb == null) {
                    ActivityGuard.showAlert(v.getContext(), "Error", "Sorry, you can't choose this location==" + newPath + SafHelper.safRoots.length);
                    return;
                }
                newPath = bb;
            }
        }
        FolderLoader.load(lastPosition, _listener, newPath, sourcePath);
    }
    /**
     * Marks the entry selected before calling onClick, so a long press opens it at once.
     */
    @Override
    public boolean onLongClick(View v) {
        int position = getLayoutPosition();
        FolderDialogs listener = this.listener;
        File newFolder = (File) listener.adapter.items.get(position);
        if (!newFolder.exists()) {
            String sourcePath = listener.getCurrentPath();
            FolderLoader.load(FolderDialogs.lastPosition, listener, sourcePath, null);
            return true;
        }
        listener.adapter.selectedPosition = getLayoutPosition();
        onClick(v);
        return true;
    }
}
