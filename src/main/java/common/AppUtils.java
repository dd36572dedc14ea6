package common;

/** The first commit's name for app.concurrent.AppUtils (its static members are reached through it). */
public class AppUtils extends app.concurrent.AppUtils {
    /** The first commit's name for notifyTaskState. */
    public static void updateProgress(app.download.DownloadTask task, int code, boolean toList) {
        notifyTaskState(task, code, toList);
    }

    /** The first commit's name for notifyTaskState. */
    public static void notifyDownload(app.download.DownloadTask task, int code, boolean toList) {
        notifyTaskState(task, code, toList);
    }
}
