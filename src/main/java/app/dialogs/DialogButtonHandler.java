package app.dialogs;

import android.content.DialogInterface;

import app.dialog.FolderDialogs;

/**
 * Buttons of the folder picker that only close it (kind 2: Cancel).
 */
public final class DialogButtonHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final FolderDialogs owner;

    public DialogButtonHandler(int kind, FolderDialogs owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
