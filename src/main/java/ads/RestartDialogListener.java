/*
 * Wires the positive button of an androidx AlertDialog once the dialog is shown, for two kinds of
 * dialog. Kind 1 serves the restart dialog and keeps its progress bar, body text and activity;
 * kind 0 keeps two seek bars and a context. Setting the listener on the button itself replaces the
 * dialog's automatic dismiss, so the attached handler decides when the dialog closes.
 */
package ads;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.DialogButtonListener;

import androidx.appcompat.app.AlertDialog;
import app.adapter.ClickListener;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

public final class RestartDialogListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final ProgressBar progress;
    public final Context context;
    public final View view;
    public final int kind;

    public RestartDialogListener(AlertDialog dialog, ProgressBar progress, TextView bodyView, WvqwertActivityQw activity) {
        this.kind = 1;
        this.dialog = dialog;
        this.progress = progress;
        this.view = bodyView;
        this.context = activity;
    }

    public RestartDialogListener(AlertDialog dialog, SeekBar seekBar, Context context, SeekBar seekBar2) {
        this.kind = 0;
        this.dialog = dialog;
        // A SeekBar is a ProgressBar, so the first seek bar fits the progress field.
        this.progress = seekBar;
        this.context = context;
        this.view = seekBar2;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogButtonListener(this, dialogInterface, 5));
                return;
            default:
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ClickListener(11, this));
                return;
        }
    }
}
