/*
 * Closes the result dialog, then opens a new one listing the absolute path of every failed file,
 * one per paragraph; type completes the title, so "moved" gives "Files not moved".
 */
package app.adapter;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;

/** "View files not <type>" button of the copy/move result dialog: lists the files that failed. */
public final class OpenFilesListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Activity activity;
    public final ArrayList<File> files;
    public final String type;

    public OpenFilesListener(AlertDialog dialog, Activity activity, ArrayList<File> files, String type) {
        this.dialog = dialog;
        this.activity = activity;
        this.files = files;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // The result dialog goes first, so only the list dialog stays on screen.
        dialog.dismiss();
        StringBuilder text = new StringBuilder();
        for (File f : files) {
            text.append(f.getAbsolutePath()).append("\n\n");
        }
        // trim drops the blank line after the last path; an empty list gives an empty message.
        new AlertDialog.Builder(activity)
                .setTitle("Files not " + type)
                .setMessage(text.toString().trim())
                .setPositiveButton("dismiss", null)
                .show();
    }
}
