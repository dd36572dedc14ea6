/*
 * Dispatches on kind. With kind 4, any button press finishes the activity held in target. Other
 * kinds ignore the click, and which button was pressed is not checked.
 */
package dialog;

import android.app.Activity;
import android.content.DialogInterface;

/** Dialog button listener; kind 4: the "Yes" of the browser's exit confirmation finishes the activity. */
public class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 4) {
            ((Activity) target).finish();
        }
    }
}
