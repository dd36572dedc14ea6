/*
 * Finishes a folder load on the UI thread. The duration cache is saved when it is large, and then
 * the loaded adapter is shown, but only if the activity is still alive and still holds that
 * adapter.
 */
package app.work;

import android.view.View;

import app.actions.ListBinder;
import app.jobs.TaskRunner;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

/** UI half of the folder load (TaskRunner kind 17): puts the new adapter on the list, saves the merged duration cache. */
public final class UpdateRunnable implements Runnable {
    public final TaskRunner task;
    public final int cachedCount;
    public final ListBinder binder;

    public UpdateRunnable(TaskRunner task, int cachedCount, ListBinder binder) {
        this.task = task;
        this.cachedCount = cachedCount;
        this.binder = binder;
    }

    @Override
    public void run() {
        FileqwertFolderActivityQw activity = (FileqwertFolderActivityQw) task.second;
        // TaskRunner 17 dropped dur_tmp.txt after reading over 150 entries: ActionRunnable 9 keeps them in dur_file.txt.
        if (cachedCount > 150)
            app.concurrent.AppUtils.getOrCreateExecutor().execute(new app.download.ActionRunnable(9, new java.lang.ref.WeakReference<android.content.Context>(activity)));
        if (app.helpers.ActivityGuard.isActivityGone(activity)) return;
        // If activity.adapter is no longer this binder's adapter, another load has taken over and
        // this result is dropped.
        if (activity.adapter != binder.adapter) return;
        activity.recyclerView.setAdapter(binder.adapter);
        activity.progressBar.setVisibility(View.GONE);
        activity.updateWarningVisibility();
    }
}
