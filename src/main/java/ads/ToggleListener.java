/*
 * Reacts to a switch change in one of three modes chosen by kind. Modes 0 and 1 write a
 * show-or-remove value to the "sp_show_fs" preference and show a toast. They differ only in where
 * the context comes from. Any other kind updates the copy/move-ask flag in both a static field and
 * a preference.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Toast;

import app.helpers.ActivityGuard;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final Object target;

    public ToggleListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.kind) {
            case 0: {
                final Activity activity = (Activity) target;
                // Unchecked stores "sp_show_fs_no"; checked stores "_remove".
                final String value = !isChecked ? "sp_show_fs_no" : "_remove";
                ActivityGuard.stringPref(activity, "sp_show_fs", value);
                Toast.makeText(activity, "✔ Changes made will be applied on the next request.", Toast.LENGTH_LONG).show();
                break;
            }
            case 1: {
                // Takes the context from the button itself, so target is not read in this mode.
                final Context ctx = buttonView.getContext();
                final String value = !isChecked ? "sp_show_fs_no" : "_remove";
                ActivityGuard.stringPref(ctx, "sp_show_fs", value);
                Toast.makeText(ctx, "✔ Changes made will be applied on the next request.", Toast.LENGTH_LONG).show();
                break;
            }
            default: {
                final FileqwertFolderActivityQw folderActivity = (FileqwertFolderActivityQw) target;
                // The static field is updated alongside the preference, so code reading
                // savedCopyMoveAsk sees the change at once; 1 means checked, 0 unchecked.
                FileqwertFolderActivityQw.savedCopyMoveAsk = isChecked ? 1 : 0;
                ActivityGuard.intPref(folderActivity, "copy_move_ask", isChecked ? 1 : 0);
                break;
            }
        }
    }
}
