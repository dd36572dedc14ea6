/*
 * Applies a finished frame grab to one grid row: for kind 1 it stores path in that row's title
 * field and redraws only that row, and other kinds do nothing.
 */
package androidx.appcompat.widget;

/**
 * The app's runnable (not part of AppCompat). Kind 1: a grabbed video frame is ready for a row of
 * the video grid; the row takes the frame file as its image and is drawn again.
 */
public final class VideoFrameRunnable implements Runnable {
    public final Object loader;
    public final Object fragment;
    public final int position;
    public final String path;
    public final int kind;

    public VideoFrameRunnable(Object loader, Object fragment, int position, String path, int kind) {
        this.loader = loader;
        this.fragment = fragment;
        this.position = position;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ads.VideoListFragment grid = (ads.VideoListFragment) fragment;
            ads.VideoListAdapter adapter = grid.gridAdapter;
            // The grid may have changed since the frame was requested, so a detached fragment, a
            // missing adapter or a position outside the current list drops the result instead of
            // throwing.
            if (adapter == null || !grid.isAdded() || position < 0 || position >= adapter.items.size()) return;
            ((ads.JsonTriple) adapter.items.get(position)).title = path;
            adapter.notifyItemChanged(position);
        }
    }
}
