/*
 * Hooks the positive button of an alert dialog as soon as the dialog is shown, and hands each
 * press to DialogButtonListener with code 8 or 11. The constructor that built this listener
 * decides which code is used. Because the button's own click listener is replaced after show, the
 * dialog no longer dismisses itself on that press.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;


import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    /**
     * 0 for the appcompat dialog built with an activity and an adapter, 1 for the platform dialog
     * built with FolderDialogs and an input string; onShow casts dialog by this value.
     */
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Dialog dialog;

    public DialogShowListener(FolderDialogs owner, AlertDialog target, String input) {
        this.kind = 1;
        this.owner = owner;
        this.dialog = target;
        this.target = input;
    }

    /**
     * The fields are reused here: target holds the activity and owner holds the adapter.
     */
    public DialogShowListener(androidx.appcompat.app.AlertDialog dialog, FileqwertFolderActivityQw activity, FileListAdapter adapter) {
        this.kind = 0;
        this.dialog = dialog;
        this.target = activity;
        this.owner = adapter;
    }

    @Override
    public final void onShow(DialogInterface di) {
        switch (this.kind) {
            case 0:
                ((androidx.appcompat.app.AlertDialog) this.dialog).getButton(-1)
                        .setOnClickListener(new androidx.appcompat.widget.DialogButtonListener(this, di, 8));
                break;
            default:
                ((AlertDialog) this.dialog).getButton(-1)
                        .setOnClickListener(new androidx.appcompat.widget.DialogButtonListener(this, di, 11));
        }
    }
}
