/*
 * Dispatches a click by kind, casting owner to the listener type that kind expects:
 * ButtonShowListener for 7 and 10, RestartDialogListener for 11. A mismatched kind and owner
 * throws ClassCastException, and any other kind ignores the click.
 */
package app.adapter;

import android.view.View;

import ads.ButtonShowListener;
import ads.RestartDialogListener;
import app.results.MultiTaskRunnable;

/**
 * The app's multi-kind dialog button listener: kind picks the action on owner.
 * 7 clear the cache, 10 cancel a running copy, 11 restart the app.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 7: {
                // Clear-cache dialog, "Clean up": delete the caches the size probe measured.
                ButtonShowListener listener = (ButtonShowListener) owner;
                // The dialog and view come from the show listener and are cast back to their
                // concrete types; 2 is the task code handed to runCacheTask.
                com.bumptech.glide.AppHelpers.runCacheTask((android.app.AlertDialog) listener.dialog, (View) listener.view, 2);
                break;
            }
            // Here the show listener's dialog field holds a CopyState; setting its flag stops
            // nothing by itself, the running copy must read it.
            case 10: {
                // Copy progress dialog, "Cancel": the copy stops at its next file.
                ((state.CopyState) ((ButtonShowListener) owner).dialog).cancelled = true;
                break;
            }
            case 11: {
                // Restart dialog, "Restart App": show the spinner, then clear and start the app anew.
                RestartDialogListener listener = (RestartDialogListener) owner;
                listener.progress.setVisibility(View.VISIBLE);
                // Both buttons are disabled so the restart cannot be started twice or the dialog
                // dismissed while the background thread works.
                listener.dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                listener.dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
                // MultiTaskRunnable's default branch clears what restart_app chose, then posts the restart steps on the view.
                new Thread(new MultiTaskRunnable(listener.context, listener.view, 0, 17)).start();
                break;
            }
        }
    }
}
