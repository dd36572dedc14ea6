/*
 * Closes the dialog on any click: the listed action codes cancel it and all other codes dismiss
 * it.
 */
package ads;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public final int action;

    public DialogDismissListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 10:
            case 13:
            case 14:
            case 16:
            case 17:
            case 19:
                // cancel() also notifies the dialog's OnCancelListener, which dismiss() does not.
                dialog.cancel();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
