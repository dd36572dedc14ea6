/*
 * Runnable that writes a file's name with a bracketed title, and an index/total counter, into the
 * views of a CopyProgressDialog. It does nothing when the activity is gone.
 */
package app.dialog;

import app.helpers.ActivityGuard;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;


public final class FileInfoUpdater implements Runnable {

    public final FileqwertFolderActivityQw activity;
    public final CopyProgressDialog views;
    public final File file;
    public final String title;
    public final int index, total;

    public FileInfoUpdater(FileqwertFolderActivityQw folderActivity, CopyProgressDialog views,
                            final File file, final String title,
                            final int position, final int count
    ) {
        activity = folderActivity;
        this.views = views;
        this.file = file;
        this.title = title;
        index = position;
        total = count;
    }

    @Override
    public final void run() {
        if(ActivityGuard.isActivityGone(activity)) return;
        final CopyProgressDialog dialog = views;
        // Example: file "a.txt" with title "Copy" shows "a.txt [Copy]". String.valueOf turns a
        // null title into the text "null".
        dialog.fileNameView.setText(
                file.getName().concat(" [")
                        .concat(String.valueOf(title))
                        .concat(Character.toString('\u005D'))
        );

        // Example: index 3 and total 10 show "3/10".
        dialog.counterView.setText(
                Integer.toString(index
                ).concat("/")
                .concat(Integer.toString(total
                )));
    }
}
