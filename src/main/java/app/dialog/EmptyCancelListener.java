/*
 * Receives a dialog's cancel event and does nothing with it.
 */
package app.dialog;

import android.content.DialogInterface;

public final class EmptyCancelListener implements DialogInterface.OnCancelListener {
    public EmptyCancelListener() {
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        // Nothing to do
    }
}
