/*
 * RecyclerView adapter that binds FileItem rows in list or grid layout. At the root path it shows
 * storage volumes with their free and total space instead. It keeps highlightedIndices, each row's
 * listIndex and selectedIndex in step as items are inserted, removed or replaced. It records a
 * "file path + separator + position" placeholder for each current folder path. After any change to
 * items, itemCount must be updated, because getItemCount reports it.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ads.AppImageRequests;
import ads.GlideRequestBuilder;

import app.concurrent.AppUtils;

import brivelin.app.lee.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public androidx.appcompat.view.ActionMode actionMode;
    public final FileqwertFolderActivityQw activity;
    /**
     * items holds FileItem objects, which onBindViewHolder and updateItem cast on access.
     */
    public ArrayList items, filteredItems;

    /*  == false: Items ditampilkan biasa.
        == true: Tampilkan storage.  */
    public boolean atRoot = false;
    /**
     * Position of the selected row in items, or -1 when no row is selected.
     */
    public int selectedIndex = -1;
    /**
     * Integer positions in items. Each one equals the listIndex of the item at that position, and
     * updateItem shifts them on insert and remove.
     */
    public ArrayList highlightedIndices;
    public int itemCount = 0;
    public int loadGeneration = 0;

    /**
     * Separator placed between a file path and its position in the strings stored in
     * placeholderPaths.
     */
    private static String navSep = "<|ph|>";

    public final GlideRequestBuilder imageLoader;
    public int cornerRadius = 0;

    /**
     * Keyed by folder path. updateItem drops the entry for the current path when it clears the
     * list.
     */
    public final HashMap savedScrollStates = new HashMap<>();

    /**
     * Maps the current folder path to a "filePath<|ph|>position" string built by savePlaceholder.
     */
    public final HashMap placeholderPaths = new HashMap<>();

	/**
	 * resetItems runs last, so atRoot, the selection and itemCount are set before the first bind.
	 */
	public FileListAdapter(FileqwertFolderActivityQw activity, ArrayList items, AppImageRequests loader) {
        this.activity = activity;
        this.imageLoader = loader.asDrawable();
        this.cornerRadius = activity.getResources().getDimensionPixelSize(R.dimen.lxfm_border_radius);
        resetItems(items);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case 1: v = LayoutInflater.from(activity).inflate(R.layout.fileqwert_rv_list_qw, parent, false); break;
            case 2: v = LayoutInflater.from(activity).inflate(R.layout.fileqwert_rv_grid_qw, parent, false); break;
        }
        return new FolderItemHolder(v, this);
    }

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    @Override
    public final int getItemViewType(int position) {
        // At the root path every row uses type 1, so storages always appear as list rows whatever
        // layoutType is.
        return atRoot ? 1 : activity.layoutType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FolderItemHolder rowHolder = (FolderItemHolder) holder;
        FileItem item = (FileItem) items.get(position);

        int bg = item.backgroundRes;
        int icon = item.iconRes;
        String title = item.title;
        String date = item.dateText;
        String size = item.sizeText;

        /*  Jika ini adalah halaman utama, tampilkan storages. */
        if (atRoot) {

            // Position 0 gets the phone icon. Later storages get the USB icon when their folder
            // name matches the storageInfo label, ignoring case, and the SD icon otherwise.
            if (position == 0) icon = R.drawable.lxfm_ic_new_phone;
            else icon = (
                    AppUtils.storageInfo != null && (
                            AppUtils.storageInfo.label != null &&
                                    ((String) AppUtils.storageInfo.label).equalsIgnoreCase(item.file.getName())
                    ) ? R.drawable.lxfm_ic_new_usb :
                            R.drawable.lxfm_ic_new_sd
            );

            /* Ganti nama storage dari file id -> nama yang dibaca. */
            String storageTitle = AppUtils.getStorageLabel(item.file);
            if (storageTitle != null) {
                title = storageTitle;
            }

            // The date field is reused for space, for example "Free 1.2 GB, Total 32 GB". The size
            // text is cleared for storage rows.
            long freeSpace = item.file.getUsableSpace();
            long totalSpace = item.file.getTotalSpace();
            date = "Free "
                    .concat(Formatter.formatFileSize(activity, freeSpace))
                    .concat(", Total ")
                    .concat(Formatter.formatFileSize(activity, totalSpace));

            bg = R.drawable.storage_bg;
            size = null;
        }

        /* Selected item akan disorot. */
        boolean selected = item.listIndex != -1;

        int visibility = selected ? View.VISIBLE : View.GONE;
        rowHolder.checkView.setVisibility(visibility);

        Drawable d = androidx.core.content.ContextCompat.getDrawable(activity, bg);
        rowHolder.contentView.setBackground(d);
        rowHolder.thumbIconView.setImageResource(icon);

        final ImageView thumb = rowHolder.thumbView;
        // A recycled view may still show the previous row's thumbnail. Clearing it first keeps
        // that image off this row until the new one loads.
        thumb.setImageBitmap(null);

        rowHolder.titleView.setText(title);
        rowHolder.subtitleView.setText(date);
        rowHolder.detailsView.setText(size);

        // The selection colour wins over the highlight of pasted or newly created
        // (highlighted) items. Other items are transparent.
        int color = selected ?
                androidx.core.content.ContextCompat.getColor(activity, R.color.lxfm_rv_select)
                :
                ( item.pasted || item.highlighted ?
                        androidx.core.content.ContextCompat.getColor(activity, R.color.lxfm_rv_highlight) : Color.TRANSPARENT
                );

        rowHolder.itemView.setBackgroundColor(color);
        // Rows of a pending cut are dimmed.
        rowHolder.itemView.setAlpha(item.cut ? 0.5f : 1f);

        // The detail views are hidden on every bind, so a recycled row that showed them is reset.
        // Only the subtitle branch below shows them again.
        rowHolder.detailsContainer.setVisibility(View.GONE);
        rowHolder.durationView.setVisibility(View.GONE);
        rowHolder.typeIconView.setVisibility(View.GONE);

        if(item.hasThumbnail) {
            /* Muat gambar kecil dari file.  */
            Object data = item.file;
            // The mime type is used as the cache signature, so a cached image is reused only under
            // the same mime type text. A null mime type becomes "null".
            ObjectKey imageSource = new ObjectKey(String.valueOf(item.mimeType));
            // The request is cloned from the shared builder. It is sized to the static cell width
            // and height, keeps the transformed resource in the disk cache, and shows the row's
            // icon until the image arrives.
            RequestOptions options;

            // thumbKind 4 builds options without cornerRadius. Every other value passes
            // cornerRadius.
            switch (item.thumbKind){
                case 4 : options = new RequestOptions().centerCrop(); break;

                default : options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(cornerRadius)); break;
            }
            // With thumbKind 1 the File itself is loaded. Any other value passes the whole
            // FileItem.
            imageLoader.clone().signature(imageSource).override(FileqwertFolderActivityQw.cellWidthPx, FileqwertFolderActivityQw.cellHeightPx).diskCacheStrategy(DiskCacheStrategy.RESOURCE).apply(options).load((item.thumbKind != 1 ? item : data)).placeholder(icon).listener(new ImageLoadListener(this, rowHolder, item)).into(thumb);
        }
        else if (item.subtitle != null) {
            // Rows without a thumbnail but with a subtitle show it after a leading space, inside
            // the details container made visible here.
            TextView durationView = rowHolder.durationView;
            durationView.setText(" ".concat(item.subtitle));
            durationView.setVisibility(View.VISIBLE);
            rowHolder.detailsContainer.setVisibility(View.VISIBLE);
        }
    }

    /*  Ganti item baru menjadi Item lama yang telah diperbarui.  */
    public final void setItems(ArrayList currentFiles) {
        // Replaces the whole list. The highlight and selection are reset, and the current folder's
        // placeholder is removed.
        if(activity.scrollHandler != null) {
            activity.scrollHandler.reset();
        }
        highlightedIndices.clear();
        selectedIndex = -1;
        items = currentFiles;
        itemCount = currentFiles.size();

        placeholderPaths.remove(activity.getCurrentPath());
    }

    /*  Perbarui item agar cocok dengan mengganti item saat ini.  */
    public final void updateItem(FileItem newItem, int index) {
        // Three cases: a non-null newItem is inserted at index, or appended when index is -1. A
        // null newItem with index -1 clears the list. A null newItem with another index removes
        // that position.
        if(activity.scrollHandler != null) {
            activity.scrollHandler.reset();
        }

        /*  Masukan item baru.  */
        if (newItem != null) {
            if (index != -1) {
                // Highlighted positions at or after the insertion point move up by one, and their
                // items get the new listIndex. Example: highlights [2, 5] with an insert at 3
                // become [2, 6].
                for (int i = 0, n = highlightedIndices.size(); i < n; ++i) {
                    int hI = (int) highlightedIndices.get(i);
                    if (index <= hI) {
                        ((FileItem) items.get(hI)).listIndex = ++hI;
                        highlightedIndices.set(i, hI);
                    }
                }
                items.add(index, newItem);

                // Example: selection at 4 with an insert at 4 moves to 5, following the selected
                // item.
                if (selectedIndex != -1 && index <= selectedIndex) {
                    ++selectedIndex;
                }
            } else items.add(newItem);
        }

        /*  Hapus item yang terdeteksi.  */
        else if (index == -1) {
            // Clearing also forgets the saved scroll state and placeholder of the current folder
            // path.
            items = new ArrayList();
            highlightedIndices = new ArrayList();
            selectedIndex = -1;
            savedScrollStates.remove(activity.getCurrentPath());
            placeholderPaths.remove(activity.getCurrentPath());
        }
        else {
            if (index == -1) {
                index = items.indexOf(null);
            }

            if (index != -1) {
                /*  Hapus indeks ini dari daftar indeks yang disorot.  */
                highlightedIndices.remove(Integer.valueOf(index));
                // Higher highlighted positions move down by one. Example: [1, 4, 7] with position
                // 4 removed become [1, 7] and then [1, 6].
                for (int i = 0, n = highlightedIndices.size(); i < n; ++i) {
                    int hI = (int) highlightedIndices.get(i);
                    if (index < hI) {
                        ((FileItem) items.get(hI)).listIndex = --hI;
                        highlightedIndices.set(i, hI);
                    }
                }
                if (index == selectedIndex) selectedIndex = -1;
                else if (index < selectedIndex) --selectedIndex;

                items.remove(index);
            }
        }

        // After any change, the selected item's file and its new position are saved as the
        // placeholder for the current folder path.
        if(selectedIndex != -1) {
            FileItem h = (FileItem) items.get(selectedIndex);
            savePlaceholder(selectedIndex, h.file);
        }

        // getItemCount() reports itemCount, so it must follow every change to items.
        itemCount = items.size();
    }

    /**
     * Takes the given list as items, starts a new load generation, and sets root mode when the
     * current path equals rootPath.
     */
    public final void resetItems(ArrayList main) {
        /*  Ketika ada permintaan baru muncul, perbarui pembuat permintaan tersebut.  */
        ++loadGeneration;

        String path  = activity.getCurrentPath();
        atRoot = path != null && path.equals(FileqwertFolderActivityQw.rootPath);
        if(activity.scrollHandler != null) {
            activity.scrollHandler.reset();
        }

        highlightedIndices = new ArrayList();
        selectedIndex = -1;
        items = main;
        itemCount = items.size();
    }

    public final void savePlaceholder(int position, File file) {
        // Example: file "/storage/x/a.txt" at position 3 gives "/storage/x/a.txt<|ph|>3".
        String savePath = file.getPath().concat(navSep).concat(Integer.toString(position));
        placeholderPaths.put(activity.getCurrentPath(), savePath);
    }
}
