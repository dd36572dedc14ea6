/*
 * One OnShowListener serves two dialogs: each constructor stores its arguments in generic fields
 * and sets mode, and onShow wires button listeners that receive this object and read those fields
 * back. In mode 1 input is an EditText, item a FileItem and extra a FolderDialogs; in mode 0 input
 * holds the String[] items, item the text and extra the caller's listener.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

public final class NameDialogShowListener
    implements
        DialogInterface.OnShowListener {
    /**
     * Each constructor fixes this: 0 for the list-dialog form, 1 for the folder-name form. What
     * input, item and extra hold depends on mode.
     */
    public final int mode;
    public final Context context;
    /**
     * Stored as Dialog and cast back in onShow: mode 0 expects the androidx AlertDialog and mode 1
     * the framework one, so each constructor must keep its own dialog type.
     */
    public final Dialog dialog;
    public final Object input;
    public final Object item;
    public final String title;
    public final Object extra;
            
    public NameDialogShowListener(
        Context context,
        AlertDialog dialog,
        EditText editText,
        FileItem item,
        String title,
        FolderDialogs extra
    ) {
        this.mode = 1;
        this.context = context;
        this.dialog = dialog;
        this.input = editText;
        this.item = item;
        this.title = title;
        this.extra = extra;
    }
            
    /**
     * Argument order differs from the other constructor: dialog comes before context.
     */
    public NameDialogShowListener(
        androidx.appcompat.app.AlertDialog dialog,
        Context context,
        String[] items,
        String title,
        String text,
        Object listener
    ) {
        this.mode = 0;
        this.dialog = dialog;
        this.context = context;
        this.input = items;
        this.title = title;
        this.item = text;
        this.extra = listener;
    }
    
    /**
     * Buttons are wired here because getButton returns them only once the dialog is shown. A
     * listener set directly on a button replaces the automatic dismiss.
     */
    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        switch (mode) {
            case 0: {
                androidx.appcompat.app.AlertDialog listDialog = (androidx.appcompat.app.AlertDialog)dialog;
                // Only the positive button gets a new listener, with 10 as the action code
                // DialogButtonListener receives; the negative button keeps the dialog's own
                // handling.
                listDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                    new androidx.appcompat.widget.DialogButtonListener(this, dialogInterface, 10));
                break;
            }
            default: {
                // One InputMethodManager is fetched here and shared by both button listeners.
                final InputMethodManager imm = (InputMethodManager) this.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                final AlertDialog alertDialog = (AlertDialog)dialog;
                Button negative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                // These two calls differ only in argument order, which picks a different
                // constructor. Keep each order with its button.
                negative.setOnClickListener(new ButtonClickListener(
                    this, imm, dialogInterface));
                Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positive.setOnClickListener(new ButtonClickListener(
                    this, dialogInterface, imm));
            }
        }
    }
}
