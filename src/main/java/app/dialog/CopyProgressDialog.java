/*
 * Builds the dialog in code with no layout file: a vertical LinearLayout with 16 dp padding holds
 * the four views in display order inside an AlertDialog. The constructor only creates it; callers
 * show it and update the public views from the UI thread.
 */
package app.dialog;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.helpers.ActivityGuard;

/**
 * The progress dialog of a copy, move or delete run: the current file name (fileNameView), the
 * "i/n" counter (counterView), the percentage text (messageView) and a horizontal progress bar.
 */
public final class CopyProgressDialog {
    public AlertDialog dialog;
    public TextView counterView, fileNameView, messageView;
    public ProgressBar progressBar;

    public CopyProgressDialog(Activity activity, String title) {
        int pad = ActivityGuard.dpToPx(16);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        fileNameView = new TextView(activity);
        // One line, so a long file name cannot grow the dialog.
        fileNameView.setSingleLine(true);
        counterView = new TextView(activity);
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // With max 100, setProgress takes the percentage directly.
        progressBar.setMax(100);
        messageView = new TextView(activity);
        messageView.setText("0%");
        layout.addView(fileNameView);
        layout.addView(counterView);
        layout.addView(progressBar);
        layout.addView(messageView);
        // Not cancelable, so back and outside taps cannot close it; the Cancel button's null
        // listener only dismisses unless a listener is set on that button after show.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(layout)
                .setCancelable(false)
                .setNegativeButton("Cancel", null)
                .create();
    }
}
