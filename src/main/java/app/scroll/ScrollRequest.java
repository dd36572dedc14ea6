/*
 * Immutable pair of a dispatcher and a target row index, carried to the code that scrolls the
 * folder list.
 */
package app.scroll;

/**
 * Scrolls the folder list of a FolderDialogs: dispatcher is the DispatchRunnable whose first is
 * the FolderDialogs, position the row to show (posted as ActionRunnable 10).
 */
public final class ScrollRequest {
    public final Object dispatcher;
    public final int position;

    public ScrollRequest(Object dispatcher, int position) {
        this.dispatcher = dispatcher;
        this.position = position;
    }
}
