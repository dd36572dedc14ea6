/*
 * Handles two intent actions for one download id each. "action_download" cancels that id's old
 * notification, goes foreground with a new one, registers a DownloadTask in
 * DownloadQueue.pendingIds and runs it on a new thread. "action_close" looks the task up there,
 * marks its DownloadInfo as stopping, notifies the task state, and then sets the task's stopped
 * flag. The service does not bind, and it is not restarted after the system kills it.
 */
package brivelin.app.lee.dlqwert;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bumptech.glide.AppHelpers;

import app.download.DownloadInfo;
import app.download.DownloadNotifier;
import app.download.DownloadQueue;
import app.download.DownloadTask;

import app.concurrent.AppUtils;

/**
 * Foreground service that starts and stops downloads.
 */
public class DlqwertServiceQw extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            switch (intent.getAction()) {
                case "action_download": {
                    long downloadId = intent.getLongExtra("intent_dl_id", -1);
                    DownloadNotifier notifier = new DownloadNotifier(this, downloadId);

                    DownloadNotifier.cancelNotification(this, DownloadNotifier.toNotificationId(downloadId));
                    // Every start uses the same foreground notification id, 12.
                    startForeground(12, DownloadNotifier.buildNotification(notifier).builder.build());

                    DownloadTask downloadTask = new DownloadTask(this, downloadId);
                    downloadTask.notifier = notifier;
                    // The task is registered before its thread starts, so close and restart
                    // requests can find it by id.
                    DownloadQueue.pendingIds.put(downloadId, downloadTask);
                    (new Thread(downloadTask)).start();
                }
                break;
                case "action_close":{
                    long downloadId = intent.getLongExtra("intent_dl_id", -1);
                    DownloadTask downloadTask = DownloadQueue.pendingIds.get(downloadId);
                    if (downloadTask != null) {
                        downloadTask.stopProgressTimer();

                        DownloadInfo info = downloadTask.downloadInfo;
                        // State 2 is also passed to notifyTaskState, so the info and the reported
                        // state agree; percent -1 and null texts drop the progress details.
                        info.state = 2;
                        info.spannedText = AppHelpers.fromHtml("Stopping");
                        info.percent = -1;
                        info.statusText = null;
                        info.timeLeft = null;

                        AppUtils.notifyTaskState(downloadTask,2,true);
                        // set last, so the download's own stop comes after this "Stopping"
                        downloadTask.stopped = true;
                    }
                }
                break;
            }
        }
        // A killed service is not recreated for pending start intents.
        return START_NOT_STICKY;
    }
}
