/*
 * Runs one deferred action on a single payload object, chosen by an integer code, so one Runnable
 * class can be posted to views, activities or threads for many unrelated jobs. Each case casts
 * payload to the type that its code expects and reaches the target view or state through that
 * object's fields, so a code paired with the wrong payload throws ClassCastException. Cases 4 and
 * 3 work as a pair: case 4 loads the download tasks, then posts a new type 3 runnable that wraps
 * itself to the loading bar, and type 3 then finishes the dialog on the UI thread. Several cases
 * check ActivityGuard first, so nothing touches an activity that is already gone.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.concurrent.AppUtils;
import app.dialog.FastScrollHandler;
import app.dialog.FileListAdapter;
import app.dialog.FolderCopyTask;
import app.dialog.FolderDialogs;
import app.helpers.ActivityGuard;
import app.helpers.CompatUtils;
import app.helpers.DispatchRunnable;
import observer.ScrollWatcher;
import adapter.DownloadAdapter;
import app.results.MultiTaskRunnable;
import app.scroll.ScrollRequest;
import app.webview.LoginPanel;

import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityImageViewerQw1;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import androidx.appcompat.view.ActionMode;

/**
 * Runs one of several deferred actions on {@code payload}; {@code type} selects which one.
 */
public final class ActionRunnable implements Runnable {

    /**
     * The action code read by the switch in run; fixed at construction.
     */
    public final int type;
    /**
     * The object the chosen action works on; its required class depends on type, for example
     * ScrollRequest for 10 and DownloadDialog for 4.
     */
    public final Object payload;

    public ActionRunnable(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * The switch picks the action from type; any value not listed, including 12 and negatives,
     * falls to the default branch, which expects an LoginPanel payload.
     */
    @Override
    public final void run() {
        switch (type) {
            case 10:
                ScrollRequest scrollRequest = (ScrollRequest) payload;
                // The folder dialogs are reached through the request's dispatcher, whose first
                // field must hold a FolderDialogs.
                FolderDialogs folderDialogs = (FolderDialogs) ((DispatchRunnable) scrollRequest.dispatcher).first;
                // Jumps straight to the row without animation, unlike the smooth scroll in case 0.
                folderDialogs.recyclerView.scrollToPosition(scrollRequest.position);
                break;

            case 0:
                MultiTaskRunnable multi = (MultiTaskRunnable) payload;
                // The task's owner is the RefreshListRunnable that built the list, and that
                // runnable gives access to the activity's RecyclerView.
                RefreshListRunnable refreshListRunnable = (RefreshListRunnable) multi.owner;
                RecyclerView recyclerView = refreshListRunnable.activity.recyclerView;
                recyclerView.smoothScrollToPosition(multi.code);
                break;

            case 1:
                multi = (MultiTaskRunnable) payload;
                DlqwertActivityQw activity = (DlqwertActivityQw) multi.owner;
                // Skipped when the activity is gone, so a late callback never updates the adapter
                // of a destroyed screen.
                if (!ActivityGuard.isActivityGone(activity)) {
                    DownloadAdapter adapter = activity.adapter;
                    adapter.onBatchDeleted();
                }
                break;

            case 2:
                // Select the file name up to (not including) its extension.
                SelectAllOnFocusListener selectAllOnFocusListener = (SelectAllOnFocusListener) payload;
                EditText first = selectAllOnFocusListener.editText;
                String text = first.getText().toString();
                // The last dot is used, so "video.mp4" selects "video" (index 5) and
                // "archive.tar.gz" selects "archive.tar".
                int lastIndexOf = text.lastIndexOf(".");
                final int index;
                if (lastIndexOf == -1) {
                    // With no dot, for example "README", the index is the full length (6), so the
                    // whole name is selected.
                    index = text.length();
                } else {
                    index = lastIndexOf;
                }
                selectAllOnFocusListener.editText.setSelection(0, index);
                break;

            case 3:
                // Payload is the type 4 runnable that posted this one.
                DownloadDialog downloadDialog = (DownloadDialog) ((ActionRunnable) payload).payload;
                // The dialog is marked loaded before its loading bar is hidden.
                downloadDialog.loaded = true;
                downloadDialog.loadingBar.setVisibility(View.GONE);
                break;

            case 4:
                downloadDialog = (DownloadDialog) payload;
                // The tasks load on whichever thread runs this case; the view change is posted to
                // the loading bar, not done here.
                CompatUtils.loadDownloadTasks(downloadDialog.context);
                Context context = downloadDialog.context;
                // A context that is not an Activity is always posted; an Activity context is
                // posted only while it is not gone.
                if (!(context instanceof Activity) || !ActivityGuard.isActivityGone((Activity) context)) {
                    View loadingBar = downloadDialog.loadingBar;
                    // Passing this lets case 3 reach the dialog through this runnable's payload.
                    loadingBar.post(new ActionRunnable(3, this));
                }
                break;

            case 5:
                FileqwertFolderActivityImageViewerQw1.enterFullscreen((FileqwertFolderActivityImageViewerQw1) payload);
                break;

            case 6:
                FolderCopyTask folderCopyTask = (FolderCopyTask) payload;
                if (!ActivityGuard.isActivityGone(folderCopyTask.activity)) {
                    // The progress dialog is dismissed first, then the action mode is closed and
                    // the adapter's selection is updated.
                    androidx.appcompat.app.AlertDialog dialog = folderCopyTask.progressDialog.dialog;
                    dialog.dismiss();
                    FileListAdapter fileListAdapter = folderCopyTask.adapter;
                    ActionMode actionMode = fileListAdapter.actionMode;
                    // The adapter may have no action mode open.
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                    com.bumptech.glide.AppHelpers.updateSelection(fileListAdapter);
                }
                break;

            case 7:
                FastScrollHandler fastScrollHandler = (FastScrollHandler) payload;
                // compactThumb is cleared before animateThumb runs, so the animation sees the flag
                // as false.
                fastScrollHandler.compactThumb = false;
                fastScrollHandler.animateThumb();
                break;

            case 8:
                DispatchRunnable dispatchRunnable = (DispatchRunnable) payload;
                // The search activity is carried in the dispatcher's second field.
                FileqwertFolderActivitySearchQw activity2 = (FileqwertFolderActivitySearchQw) dispatchRunnable.second;
                if (!ActivityGuard.isActivityGone(activity2)) {
                    activity2.progressBar.setVisibility(View.GONE);
                    activity2.hasPendingFlag = true;
                }
                break;

            case 9:
                // A weak reference keeps the posted task from holding the context alive; if the
                // context has been collected, nothing is written.
                WeakReference<Context> contextRef = (WeakReference<Context>) payload;
                Context context2 = contextRef.get();
                if (context2 != null) {
                    HashMap cache = FileqwertFolderActivityQw.tempCache;
                    // The shared cache is copied into a new map, so the write works on a snapshot
                    // and not on the live map.
                    HashMap copy = new HashMap(cache);
                    AppUtils.writeFileContents(context2, "dur_file.txt", null, copy);
                }
                break;

            case 11:
                ScrollWatcher httpResult = (ScrollWatcher) payload;
                httpResult.savedPosition = null;
                break;

            default:
                LoginPanel loginPanel = (LoginPanel) payload;
                // The web view's top margin becomes the action bar height plus the root's current
                // height, for example 56 + 120 = 176 px; a root that has not been laid out yet
                // reports 0, so the margin is then only the action bar height.
                int margin = loginPanel.actionBarHeight + loginPanel.root.getHeight();
                WebView webView = loginPanel.webView;
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) webView.getLayoutParams();
                layoutParams.topMargin = margin;
                // The changed params are set back on the view so the new margin applies.
                webView.setLayoutParams(layoutParams);
                break;
        }
    }
}
