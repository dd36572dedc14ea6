/*
 * Runs the click action chosen by kind, casting owner and target to the types that kind expects;
 * target is the open dialog in every case except 4, where it goes on to a background task. Kind 3
 * dismisses and then reads its choice, kind 5 saves and then dismisses, kinds 7, 8 and 11 pass
 * both objects to helpers, and 6 and 10 only dismiss. Kinds without a case ignore the click.
 */
package androidx.appcompat.widget;

import android.content.DialogInterface;
import android.view.View;

/**
 * The app's multi-kind click listener (not part of AppCompat): kind picks the action on owner
 * and target.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final Object owner;
    public final Object target;
    public final int kind;

    public DialogButtonListener(Object owner, Object target, int kind) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 3: {
                // Quality sheet, Download: hand the chosen quality to the download dialog.
                ads.DialogShowListener sheet = (ads.DialogShowListener) owner;
                ads.DownloadOptionsAdapter adapter = (ads.DownloadOptionsAdapter) sheet.holder;
                // nothing chosen yet: options[-1] would throw, the sheet stays open
                if (adapter.selectedIndex < 0) break;
                ((DialogInterface) target).dismiss();
                // Each entry of options carries its DownloadSource in its quality field.
                ads.DownloadSource source = adapter.options[adapter.selectedIndex].quality;
                org.json.JSONObject json = (org.json.JSONObject) sheet.json;
                // A missing "from" or "duration" gives null. The last argument joins quality and
                // label with "<PHSPLIT>", falling back to name, so quality "720" with a null label
                // and name "HD" gives "720<PHSPLIT>HD".
                ads.DownloadFragment.launchPlayer(sheet.activity, (String) sheet.data, source.url, json.optString("from", null), source.extraUrl,
                        source.size, json.optString("duration", null), source.quality + "<PHSPLIT>" + (source.label != null ? source.label : source.name));
                break;
            }
            case 4: {
                // Download dialog, size Retry: fetch the file size again.
                ads.ProgressPanel panel = (ads.ProgressPanel) owner;
                // The retry button and label are hidden and the spinner shown before the fetch
                // starts, so the button cannot be pressed again while it runs.
                panel.button.setVisibility(View.GONE);
                panel.label.setVisibility(View.GONE);
                panel.progress.setVisibility(View.VISIBLE);
                // The fetch runs on the shared executor as DispatchRunnable kind 10, carrying both
                // panel and target.
                app.concurrent.AppUtils.getOrCreateExecutor().execute(new app.helpers.DispatchRunnable(panel, target, 10));
                break;
            }
            case 5: {
                // Speed settings dialog, OK: save the threads and the chunk size (50 or less = whole part).
                ads.RestartDialogListener settings = (ads.RestartDialogListener) owner;
                // 0 threads would divide by zero in DownloadTask.startDownload
                int threads = Math.max(1, settings.progress.getProgress());
                int chunks = ((android.widget.SeekBar) settings.view).getProgress();
                app.helpers.ActivityGuard.intPref(settings.context, "sp_slow_speed_threads", threads);
                // A threads value of 0 is saved as 1; chunks 30 stores the fixed -918383 instead,
                // and chunks 80 stores 80.
                app.helpers.ActivityGuard.intPref(settings.context, "sp_slow_speed_chunks", chunks <= 50 ? -918383 : chunks);
                // the user's choice replaces a server default that is not forced
                if (com.bumptech.glide.AppHelpers.speedSettings != null && !com.bumptech.glide.AppHelpers.speedSettings.forceSet) com.bumptech.glide.AppHelpers.speedSettings = null;
                ((DialogInterface) target).dismiss();
                break;
            }
            case 6:
                // DownloadDialog cancel: close the dialog.
                ((DialogInterface) target).dismiss();
                break;
            case 7:
                // Paste conflict dialog, OK: paste with the checked box.
                transfer.FileOperations.confirmConflict((ads.DialogShowListener) owner, (DialogInterface) target);
                break;
            case 8:
                // File list delete dialog, Confirm: delete the selected rows.
                transfer.FileOperations.confirmDelete((app.dialog.DialogShowListener) owner, (DialogInterface) target);
                break;
            case 10:
                // NameDialogShowListener list dialog, positive button: close it.
                ((DialogInterface) target).dismiss();
                break;
            case 11:
                // Folder picker, Confirm: take the chosen folder.
                app.browse.FolderLoader.confirm((app.dialog.DialogShowListener) owner, (DialogInterface) target);
                break;
        }
    }
}
