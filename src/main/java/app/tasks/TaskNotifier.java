package app.tasks;

import app.download.DownloadTask;

/** The first commit's name for app.concurrent.AppUtils's task-state notice (statics reached through it). */
public class TaskNotifier extends app.concurrent.AppUtils {
    public static void update(DownloadTask task, int code, boolean toList) {
        notifyTaskState(task, code, toList);
    }
}
