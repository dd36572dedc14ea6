/*
 * Turns a popup menu choice into a MIME type pattern and passes it, with the file, the share flag
 * and the view, to AppUtils.shareOrOpenFile.
 */
package app.dialog;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.concurrent.AppUtils;

import brivelin.app.lee.R;

import java.io.File;

public final class OpenFileMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final Context context;
    public final File file;
    public final View view;
    public final boolean share;

    public OpenFileMenuListener(Context context, File file, boolean share, View view) {
        this.context = context;
        this.file = file;
        this.share = share;
        this.view = view;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        String type;
        switch (id) {
            case R.id.lxfm_fol_act_open_audio:
                type = "audio/*";
                break;
            case R.id.lxfm_fol_act_open_image:
                type = "image/*";
                break;
            case R.id.lxfm_fol_act_open_video:
                type = "video/*";
                break;
            default:
                type = "text/*";
        }
        AppUtils.shareOrOpenFile(this.context, this.file, this.share, this.view, type);
        // true marks the click as handled, whatever the item was.
        return true;
    }
}
