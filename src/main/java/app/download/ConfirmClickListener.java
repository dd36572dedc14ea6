/*
 * Checks and cleans the name and URL typed into the download dialog, then queues the download
 * through DownloadQueue.addDownload. If the download list isn't loaded yet, or either field is
 * blank, it shows a message dialog instead. The dialog is dismissed first in every case.
 */
package app.download;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.dialog.DialogUtils;

/**
 * Starts downloading a file on click.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final DownloadDialog owner;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final EditText nameField;
    public final EditText urlField;
    public final String extension;

    public ConfirmClickListener(DownloadDialog dialog, androidx.appcompat.app.AlertDialog alert, EditText etName, EditText etUrl, String extension) {
        owner = dialog;
        this.dialog = alert;
        nameField = etName;
        urlField = etUrl;
        this.extension = extension;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();

        String title;
        String message;
        // loaded stays false until DialogShowListener finds DownloadQueue.downloads non-null, and
        // addDownload puts into that map, so a click before then only shows a wait message.
        if (owner.loaded == false) {
            title = "Message";
            message = "Loading...\n\nPlease wait for a second or more...";
        }
        else {
            String fileName = nameField.getText().toString().trim();
            String fileUrl = urlField.getText().toString().trim();
            // Both values were trimmed, so whitespace-only input also counts as empty.
            if (fileName.equals("") == true || (fileUrl.equals("") == true)) {
                title = "Error";
                message = "Invalid file name or url detected.";
            }
            else {
                // Replaces slash, backslash, CR, LF and NUL with underscores, so "a/b\c" becomes
                // "a_b_c".
                fileName = fileName.replaceAll("[/\r\n\0\\\\]", "_");
                // Collapses a run of two or more whitespace or underscore characters into the last
                // one in the run, so "a__ b" becomes "a b".
                fileName = fileName.replaceAll("([\\s_]){2,}", "$1");

                // If the typed name already ends with the dialog's extension in any case, it is
                // removed so it isn't doubled: "clip.MP4" with ".mp4" becomes "clip.mp4". A
                // different extension stays, so "clip.mkv" becomes "clip.mkv.mp4".
                int dotIndex = fileName.lastIndexOf(".");
                if (dotIndex != -1) {
                    String parsedExt = fileName.substring(dotIndex);
                    if (parsedExt.equalsIgnoreCase(extension) == true) {
                        fileName = fileName.substring(0, dotIndex);
                    }
                }

                // Only the base name is cut to maxNameLength, so the final name can be longer by
                // the extension's length.
                fileName = fileName.substring(0, Math.min(fileName.length(), DownloadDialog.maxNameLength)) + extension;

                Context c = owner.context;
                // Passing -1 makes addDownload generate the id. The return skips the message
                // dialog.
                DownloadQueue.addDownload(c, fileName, fileUrl, owner.referrer, owner.userAgent, -1);
                return;
            }
        }
        DialogUtils.showMessageDialog(owner.context, title, message);
    }
}
