/*
 * Runs each time the download dialog appears. It reloads the save directory and shows it. It
 * starts a background load of the download list if that list is missing. When size lookup is
 * enabled and no size was passed in, it starts a background size fetch that reports into the size
 * row's views. It shares the owner's loadingBar and loaded flag with ConfirmClickListener, which
 * refuses to queue anything until loaded is true.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.concurrent.AppUtils;
import app.helpers.DispatchRunnable;
import network.NetworkUtils;

import ads.ProgressPanel;

import brivelin.app.lee.MainActivity;

import java.util.concurrent.ExecutorService;

/**
 * Prepares the dialog to be shown.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final DownloadDialog owner;
    public final TextView saveLocationView;
    public final String fileSize;
    public final TextView sizeView;
    public final ProgressBar progressBar;
    public final Button retryButton;
    public final Uri uri;
    public final View sizeContainer;

    public DialogShowListener(DownloadDialog dialog, TextView tvSaveInfo, String sizeStr, TextView tvSize, ProgressBar pb, Button button, Uri uri, View layout) {
        owner = dialog;
        saveLocationView = tvSaveInfo;
        fileSize = sizeStr;
        sizeView = tvSize;
        progressBar = pb;
        retryButton = button;
        this.uri = uri;
        sizeContainer = layout;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // This is stored in the static DownloadQueue.saveDirectory, so the path shown here is the
        // one later downloads use.
        DownloadQueue.saveDirectory = MainActivity.getSaveLocation(owner.context);
        String saveText = "Save to: " + DownloadQueue.saveDirectory;
        saveLocationView.setText(saveText);

        // A null map means the list isn't loaded. loaded stays false here, and the loading bar
        // stays visible while the ActionRunnable runs on the shared executor.
        if (DownloadQueue.downloads == null) {
            owner.loadingBar.setVisibility(View.VISIBLE);
            ExecutorService pool = AppUtils.getOrCreateExecutor();
            Runnable loadTask = new ActionRunnable(4, owner);
            pool.execute(loadTask);
        }
        else { owner.loaded = true; }

        Context context = owner.context;

        // A size passed in to the dialog is already displayed, so the fetch only happens when none
        // is known.
        if (NetworkUtils.isFileSizeEnabled(context) && (fileSize == null)) {
            Activity activity = null;
            // ProgressPanel needs an Activity. With any other context the fetch is skipped
            // silently and the size row keeps its earlier state.
            if (context instanceof Activity) { activity = (Activity) context; }
            if (activity != null) {
                sizeView.setVisibility(View.VISIBLE);
                ProgressPanel panel = new ProgressPanel(activity, sizeView, progressBar, retryButton, uri.toString());
                // The tag lets code that holds only sizeContainer get the panel back with getTag.
                sizeContainer.setTag(panel);

                progressBar.setVisibility(View.VISIBLE);
                ExecutorService pool = AppUtils.getOrCreateExecutor();
                Runnable sizeTask = new DispatchRunnable(panel, activity, 10);
                pool.execute(sizeTask);
            }
        }
    }
}
