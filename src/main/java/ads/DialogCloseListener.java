/*
 * Acts on a closing prompt dialog according to the button pressed, read from the check box tag set
 * by CheckBoxTagListener. If the remember box is checked, pending.value is saved under a
 * preference key chosen by the slot kind. For kind 3 it resumes an action held in
 * AdConfig.fileVideoSlot. On the positive or negative button it may finish MainActivity, show a
 * speed dialog or open the slot's URL.
 */
package ads;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import app.config.AdConfig;
import app.dialog.FolderItemHolder;
import app.helpers.ActivityGuard;
import brivelin.app.lee.MainActivity;
import app.concurrent.AppUtils;

import java.io.File;

public final class DialogCloseListener implements DialogInterface.OnDismissListener {

    public final CheckBox rememberCheck;
    public final Context context;
    public final AdSlot pending;

    public DialogCloseListener(CheckBox rememberCheck, Context context, AdSlot pending) {
        this.rememberCheck = rememberCheck;
        this.context = context;
        this.pending = pending;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The key depends on pending.kind; kinds outside 1 to 3 all share "sp".
        if (rememberCheck.isChecked()) {
            final String prefKey;
            switch (pending.kind) {
                case 1:
                    prefKey = "sp_ratings_id";
                    break;
                case 2:
                    prefKey = "sp_greetings_id";
                    break;
                case 3:
                    prefKey = "sp_file_video_id";
                    break;
                default:
                    prefKey = "sp";
                    break;
            }
            ActivityGuard.intPref(context, prefKey, pending.value);
        }

        // The tag holds the clicked dialog button, if any
        final Object tag = rememberCheck.getTag();
        // With no tag, 839839 is used; it matches neither -1 nor -2, so only the kind 3 resume can
        // run.
        int mode = (tag != null) ? (int) tag : 839839;

        if (pending.kind == 3) {
            // Every close except the positive button resumes the held action, including closes
            // with no button pressed.
            if (mode != -1) {
                // Resume the action that was put on hold for this dialog
                final AdSlot slot = AdConfig.fileVideoSlot;
                switch (slot.state) {
                    case 1: {
                        final File file = slot.savedFile;
                        final String fileName = slot.savedName;
                        final FolderItemHolder holder = slot.savedHolder;
                        // The saved fields are cleared and the state reset to 0 before the action
                        // runs, so a held action is resumed at most once.
                        slot.savedFile = null;
                        slot.savedName = null;
                        slot.savedHolder = null;
                        slot.state = 0;
                        // The holder's view, if any, is passed along with a MIME type taken from
                        // the file name.
                        AppUtils.shareOrOpenFile(context, file, false, holder != null ? holder.itemView : null, AppUtils.getMimeType(fileName));
                        break;
                    }
                    case 2: {
                        final String title = slot.savedTitle;
                        final String message = slot.savedMessage;
                        final View anchor = slot.savedAnchor;
                        slot.savedAnchor = null;
                        slot.savedMessage = null;
                        slot.savedTitle = null;
                        slot.state = 0;
                        AppUtils.openFile(context, title, message, anchor);
                        break;
                    }
                }
            }
            if (rememberCheck.isChecked()) {
                // A checked box drops the slot, so later reads of AdConfig.fileVideoSlot see null.
                AdConfig.fileVideoSlot = null;
            }
        }

        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; for kind 1 either one
        // finishes the context, which must then be a MainActivity.
        if (mode == -1 || mode == -2) {
            if (pending.kind == 1) {
                ((MainActivity) context).finish();
            }
            if (mode == -1) {
                // On the positive button, kind 4 shows the speed dialog; other kinds open
                // pending.url with a VIEW intent when it is set.
                if (pending.kind == 4) {
                    com.bumptech.glide.AppHelpers.showSpeedDialog(context);
                } else if (pending.url != null) {
                    final Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(pending.url));
                    context.startActivity(intent);
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).finish();
                    }
                }
            }
        }
    }
}
