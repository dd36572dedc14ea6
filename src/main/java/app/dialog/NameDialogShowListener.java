package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

public final class DialogShowListener2
    implements
        DialogInterface.OnShowListener {
    /**
     * Each constructor fixes this: 0 for the AlertDialog2 form, 1 for the folder-name form. What
     * content, holder and extra hold depends on mode.
     */
    public final int mode;
    public final Context context;
    public final Dialog dialog;
    public final Object content;
    public final Object holder;
    public final String title;
    public final Object extra;
            
    public DialogShowListener2(
        Context context,
        AlertDialog dialog,
        EditText editText,
        FileItem holder,
        String title,
        FolderDialogs extra
    ) {
        this.mode = 1;
        this.context = context;
        this.dialog = dialog;
        this.content = editText;
        this.holder = holder;
        this.title = title;
        this.extra = extra;
    }
            
    public DialogShowListener2(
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
        this.content = items;
        this.title = title;
        this.holder = text;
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
                androidx.appcompat.app.AlertDialog d1 = (androidx.appcompat.app.AlertDialog)dialog;
                d1.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                    new androidx.appcompat.widget.c_2(this, dialogInterface, 10));
                break;
            }
            default: {
                final InputMethodManager imm = (InputMethodManager) this.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                final AlertDialog alertDialog = (AlertDialog)dialog;
                Button b2 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                // These two calls differ only in argument order, which picks a different
                // constructor. Keep each order with its button.
                b2.setOnClickListener(new ButtonClickListener(
                    this, imm, dialogInterface));
                Button b1 = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b1.setOnClickListener(new ButtonClickListener(
                    this, dialogInterface, imm));
            }
        }
    }
}
