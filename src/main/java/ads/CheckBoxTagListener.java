/*
 * Records which dialog button was clicked as the tag of a check box, where DialogCloseListener
 * reads it when the dialog closes; both modes store the same value.
 */
package ads;

import android.content.DialogInterface;
import android.widget.CheckBox;

public final class CheckBoxTagListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final CheckBox checkBox;

    public CheckBoxTagListener(CheckBox checkBox, int mode) {
        this.mode = mode;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mode == 0) {
            // which is a DialogInterface button constant such as -1 or -2, or the clicked list
            // index.
            checkBox.setTag(which);
        } else {
            checkBox.setTag(which);
        }
    }
}
