/*
 * Attaches click handlers to a dialog's buttons once the dialog is shown, because an AlertDialog's
 * buttons can only be fetched after it is shown. Setting a listener on the button itself replaces
 * the dialog's automatic dismiss, so the attached ClickListener decides when the dialog closes.
 */
package ads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.adapter.ClickListener;
import state.CopyState;

public final class ButtonShowListener implements DialogInterface.OnShowListener {
    /**
     * The two Object fields change meaning by kind: for kind 0, dialog is the AlertDialog and view
     * is its content view; for kind 1, view holds the CopyProgressDialog and dialog holds the
     * CopyState.
     */
    public final Object dialog;
    public final Object view;
    public final int kind;

    public ButtonShowListener(AlertDialog dialog, View view) {
        this.kind = 0;
        this.dialog = dialog;
        this.view = view;
    }

    public ButtonShowListener(app.dialog.CopyProgressDialog spinner, CopyState state) {
        this.kind = 1;
        this.view = spinner;
        this.dialog = state;
    }

    @Override
    public final void onShow(DialogInterface di) {
        switch (this.kind) {
            case 0:
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                        .setOnClickListener(new ClickListener(7, this));
                return;
            default:
                ((androidx.appcompat.app.AlertDialog) ((app.dialog.CopyProgressDialog) this.view).dialog)
                        .getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setOnClickListener(new ClickListener(10, this));
        }
    }
}
