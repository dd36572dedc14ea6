/*
 * Immutable holder that carries three results of one folder load together, so a single object can
 * be passed to the UI thread; it has no behaviour of its own.
 */
package app.actions;

import androidx.core.util.Pair;

import ads.AppImageRequests;
import app.dialog.FileListAdapter;

/** What a folder load hands to the UI thread: image loader, new adapter and cell size. */
public final class ListBinder {
    public final AppImageRequests imageRequests;
    public final FileListAdapter adapter;
    /**
     * A raw Pair, so readers must cast its first and second values themselves.
     */
    public final Pair cellSize;

    public ListBinder(AppImageRequests imageRequests, FileListAdapter adapter, Pair cellSize) {
        this.imageRequests = imageRequests;
        this.adapter = adapter;
        this.cellSize = cellSize;
    }
}
