/*
 * Builds a description of the activity's current file on a background thread and posts it back to
 * the UI through the progress bar. The result is one string of key=value fields joined by "<|>",
 * for example File=a.mp4<|>...<|>Type=video/mp4<|>Size=1.2 MB.
 */
package ads;

import android.text.format.Formatter;

import app.concurrent.AppUtils;

import brivelin.app.lee.NewExoAct;

import java.io.File;

public final class FileInfoTask implements Runnable {

    public final NewExoAct activity;
    public final long duration;
    public String info;

    public FileInfoTask(NewExoAct activity, long duration) {
        this.activity = activity;
        this.duration = duration;
    }

    @Override
    public void run() {
        File file = activity.file;
        String mimeType = activity.mimeType;
        // Each step appends to the shared info field, which the posted runnable reads after run()
        // finishes.
        info = "File=" + file.getName();
        AppUtils.formatDuration(duration);
        boolean isVideo = mimeType.startsWith("video");
        info = AppUtils.buildFileDescription(activity, info, file, isVideo);
        info = info + "<|>Type=" + mimeType;
        info = info + "<|>Size=" + Formatter.formatFileSize(activity, file.length());
        info = info + "<|>Added=" + AppUtils.formatDateTime(file.lastModified());
        info = info + "<|>Storage=" + file.getParent();
        // View.post hands this task to the UI thread so the finished info can be applied to views.
        activity.progressBar.post(new androidx.activity.AppRunnable(28, this));
    }
}
