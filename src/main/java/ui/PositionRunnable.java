/*
 * Runs on the UI thread once a folder listing has been built elsewhere. It installs the dialog's
 * prepared adapter on its RecyclerView and, when a target row is known, hands a ScrollRequest for
 * that row to an ActionRunnable of kind 10. Nothing is shared beyond the dispatcher's first field.
 */
package ui;

import app.dialog.FolderDialogs;
import app.download.ActionRunnable;
import app.helpers.DispatchRunnable;
import app.scroll.ScrollRequest;

/**
 * DispatchRunnable kind 21's UI step: scrolls the folder dialog's list (the dispatcher's first is
 * the FolderDialogs) to the row of the current save folder.
 */
public final class PositionRunnable implements Runnable {
    public final Object dispatcher;
    public final int index;
    public final int kind;

    public PositionRunnable(Object dispatcher, int index, int kind) {
        this.dispatcher = dispatcher;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The listing built off the UI thread goes into the dialog's list here.
        FolderDialogs dialogs = (FolderDialogs) ((DispatchRunnable) dispatcher).first;
        dialogs.recyclerView.setAdapter(dialogs.adapter);
        // An index of -1 means no row to scroll to; the adapter is still installed, so the listing
        // shows without moving.
        if (index != -1) {
            new ActionRunnable(10, new ScrollRequest(dispatcher, index)).run();
        }
    }
}
