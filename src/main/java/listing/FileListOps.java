/*
 * Static helpers for the folder screen. openFolder is the navigation entry: it saves the old
 * folder's scroll state, redraws the breadcrumb through setPath, and lists the new folder on the
 * shared executor. It then applies the result on the UI thread, marking the folder it came from
 * and restoring the new folder's saved scroll. Selection lives in each FileItem's listIndex (-1
 * when unselected), mirrored in the adapter's highlightedIndices. Cut marks live in FileItem.cut.
 */
package listing;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.concurrent.AppUtils;
import app.dialog.FileItem;
import app.dialog.FileListAdapter;
import app.dialog.SafHelper;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;
import java.util.ArrayList;

/**
 * Folder navigation of the file list (breadcrumb, loading, scroll positions), the row selection
 * and the cut marks.
 */
public final class FileListOps {

    /** Selects or unselects the row at pos. */
    public static void toggleSelection(FileListAdapter adapter, int pos) {
        // listIndex doubles as the selected flag: -1 means unselected, and otherwise it holds the
        // row position.
        FileItem item = (FileItem) adapter.items.get(pos);
        if (item.listIndex == -1) {
            item.listIndex = pos;
            adapter.highlightedIndices.add(pos);
        } else {
            item.listIndex = -1;
            // Integer.valueOf makes remove drop the value pos rather than the element at index
            // pos.
            adapter.highlightedIndices.remove(Integer.valueOf(pos));
        }
        com.bumptech.glide.AppHelpers.updateSelection(adapter);
    }

    /** The selected rows, in list order. */
    public static ArrayList<FileItem> collectSelected(FileListAdapter adapter, Object unused, int unusedIndex) {
        ArrayList<FileItem> list = new ArrayList<>();
        // Rows are scanned from index 0 up to itemCount, so the result keeps list order.
        for (int i = 0; i < adapter.itemCount; i++) {
            FileItem item = (FileItem) adapter.items.get(i);
            if (item.listIndex != -1) list.add(item);
        }
        return list;
    }

    /** Marks the rows of a cut (shown dimmed until pasted or cancelled). */
    public static void markCutItems(FileListAdapter adapter, ArrayList items) {
        // A null list marks nothing.
        if (items == null) return;
        for (Object o : items) ((FileItem) o).cut = true;
    }

    /** Takes the cut marks off again. */
    public static void restoreCutItems(FileListAdapter adapter, ArrayList items) {
        if (items != null)
            for (Object o : items) ((FileItem) o).cut = false;
        // The pending move index is cleared even when items is null, so cancelling always ends the
        // move.
        adapter.activity.pendingMoveIndex = -1;
    }

    /** Shows path in the breadcrumb (its tag holds the raw path); each part opens its folder. */
    public static void setPath(final FileqwertFolderActivityQw activity, final String path) {
        HorizontalScrollView scroll = activity.breadcrumbScroll;
        if (scroll == null) return;
        scroll.setTag(path);
        LinearLayout row;
        // The existing horizontal row is reused when present. Otherwise the scroll view is emptied
        // and a new row is added, since a HorizontalScrollView holds one direct child.
        if (scroll.getChildCount() > 0 && scroll.getChildAt(0) instanceof LinearLayout) {
            row = (LinearLayout) scroll.getChildAt(0);
        } else {
            scroll.removeAllViews();
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            scroll.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        row.removeAllViews();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        // A null path or the root path shows a single Storage crumb.
        if (path == null || path.equals(FileqwertFolderActivityQw.rootPath)) {
            names.add("Storage");
            paths.add(FileqwertFolderActivityQw.rootPath);
        } else {
            String root = null;
            // The first safRoots entry that prefixes path, ignoring case, becomes the first crumb.
            // It is labelled by its storage label, or by its folder name when no label is found.
            for (String r : SafHelper.safRoots)
                if (SafHelper.startsWithIgnoreCase(path, r)) {
                    root = r;
                    break;
                }
            String rest = path;
            if (root != null) {
                String label = AppUtils.getStorageLabel(new File(root));
                names.add(label != null ? label : new File(root).getName());
                paths.add(root);
                rest = path.substring(root.length());
            } else {
                names.add("/");
                paths.add("/");
                // Without a matching root, the first crumb is "/" and the later crumb paths are
                // built from an empty prefix.
                root = "";
            }
            String current = root;
            // Empty pieces from leading or doubled slashes are skipped. Example: root /storage/X
            // and path /storage/X/Movies/a give crumbs for the root label, Movies and a, with
            // paths /storage/X, /storage/X/Movies and /storage/X/Movies/a.
            for (String part : rest.split("/")) {
                if (part.isEmpty()) continue;
                current = current + "/" + part;
                names.add(part);
                paths.add(current);
            }
        }
        int pad = app.helpers.ActivityGuard.dpToPx(6);
        for (int i = 0; i < names.size(); i++) {
            TextView text = new TextView(activity);
            text.setText(i == 0 ? names.get(i) : "  >  " + names.get(i));
            text.setPadding(pad, pad, pad, pad);
            final String target = paths.get(i);
            // Clicking the current folder's crumb does nothing. Any other crumb opens its folder
            // and passes the current path, so that path is marked in the new list.
            text.setOnClickListener(v -> {
                String now = activity.getCurrentPath();
                if (now != null && !now.equals(target) && activity.adapter != null)
                    openFolder(activity.adapter, target, now);
            });
            row.addView(text);
        }
        // The scroll is posted so it runs after layout and keeps the last crumb in view.
        scroll.post(() -> scroll.fullScroll(View.FOCUS_RIGHT));
    }

    /**
     * Lists path (the storage list at rootPath) into the adapter. The scroll position of fromPath
     * is kept for coming back, and the folder fromPath is marked when it is in the new list.
     */
    public static void openFolder(final FileListAdapter adapter, final String path, final String fromPath) {
        final FileqwertFolderActivityQw activity = adapter.activity;
        RecyclerView.LayoutManager lm = activity.recyclerView.getLayoutManager();
        // The outgoing folder's scroll state is keyed by its path, so coming back to it restores
        // the place.
        if (fromPath != null && lm != null) adapter.savedScrollStates.put(fromPath, lm.onSaveInstanceState());
        if (activity.scrollHandler != null) activity.scrollHandler.reset();
        setPath(activity, path);
        activity.progressBar.setVisibility(View.VISIBLE);
        // The sort order is read on the UI thread before the worker starts.
        final int sort = activity.sortOrder;
        AppUtils.getOrCreateExecutor().execute(() -> {
            boolean root = path.equals(FileqwertFolderActivityQw.rootPath);
            // The storage list at rootPath is listed with -1 in place of the sort order.
            final ArrayList<FileItem> items = AppUtils.listFilesInDirectory(activity, path, root ? -1 : sort);
            if (app.helpers.ActivityGuard.isActivityGone(activity)) return;
            activity.runOnUiThread(() -> {
                // Stale results are dropped: if the user navigated elsewhere during listing, the
                // later openFolder owns the list.
                if (!path.equals(activity.getCurrentPath())) return;
                // An open action mode refers to the old rows, so it is finished before the items
                // are replaced.
                if (adapter.actionMode != null) adapter.actionMode.finish();
                adapter.resetItems(items);
                int mark = -1;
                if (fromPath != null) {
                    // Finds the folder just left; for example, going up from /a/b to /a marks the
                    // row of /a/b.
                    for (int i = 0; i < items.size(); i++)
                        if (items.get(i).file.getAbsolutePath().equals(fromPath)) {
                            mark = i;
                            break;
                        }
                }
                if (mark != -1) {
                    adapter.selectedIndex = mark;
                    items.get(mark).highlighted = true;
                    adapter.savePlaceholder(mark, items.get(mark).file);
                }
                activity.progressBar.setVisibility(View.GONE);
                com.bumptech.glide.AppHelpers.updateSelection(adapter);
                Parcelable state = (Parcelable) adapter.savedScrollStates.get(path);
                RecyclerView.LayoutManager manager = activity.recyclerView.getLayoutManager();
                // A saved scroll state takes precedence. Otherwise the marked row, or failing that
                // the top, is scrolled into view.
                if (state != null && manager != null) manager.onRestoreInstanceState(state);
                else if (mark != -1) activity.recyclerView.scrollToPosition(mark);
                else activity.recyclerView.scrollToPosition(0);
                activity.updateWarningVisibility();
            });
        });
    }
}
