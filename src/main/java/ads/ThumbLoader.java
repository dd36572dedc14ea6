/*
 * Supplies video thumbnails cached as JPEG files in the app's "http_thumb" external files
 * directory, delivering each one to either a list row or the download screen. A cached file is
 * shown at once. Otherwise a ThumbRequest is queued, and background work on the shared executor is
 * started only when the queue was empty, so requests that arrive meanwhile are only appended.
 */
package ads;

import android.content.Context;
import android.content.res.Resources;

import app.concurrent.AppUtils;
import app.helpers.DispatchRunnable;
import app.jobs.TaskRunner;

import brivelin.app.lee.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class ThumbLoader {

    public final Context context;
    public final int thumbSizePx;
    /**
     * Queued ThumbRequest objects; DownloadFragment.onDestroy clears it.
     */
    public final ArrayList pending;

    public ThumbLoader(Context context) {
        this.context = context;
        Resources res = context.getResources();
        thumbSizePx = res.getDimensionPixelSize(R.dimen.vlist_img_max);
        pending = new ArrayList<>();
        // Creates the cache directory up front so thumbnail files can be written into it.
        File dir = context.getExternalFilesDir("http_thumb");
        if (!dir.exists()) dir.mkdirs();
    }

    /**
     * target -1 means the DownloadFragment's thumbView; any other value is a row position in a
     * VideoListFragment. Posting makes the update run on the UI thread.
     */
    public void showThumb(int target, androidx.fragment.app.Fragment fragment, String path) {
        if (target != -1) {
            VideoListFragment vlf = (VideoListFragment) fragment;
            vlf.videoList.post(new androidx.appcompat.widget.VideoFrameRunnable(this, vlf, target, path, 1));
        } else {
            DownloadFragment dlf = (DownloadFragment) fragment;
            dlf.thumbView.post(new TaskRunner(this, dlf, path, 14));
        }
    }

    public void requestThumb(String url, String displayName, String thumbTime,
                             androidx.fragment.app.Fragment fragment, int target) {
        // The file name is thumb_<displayName>.jpg, so the same name always maps to the same cache
        // file.
        File thumbFile = new File(context.getExternalFilesDir("http_thumb"), "thumb_" + displayName + ".jpg");
        String path = thumbFile.getAbsolutePath();
        if (new File(path).exists()) {
            showThumb(target, fragment, path);
        } else {
            // The empty check must come before add; it is what limits the started work to one
            // dispatch while requests are waiting.
            boolean wasEmpty = pending.isEmpty();
            ThumbRequest req = new ThumbRequest(target, url, thumbTime, path);
            pending.add(req);
            if (wasEmpty) {
                ExecutorService executor = AppUtils.getOrCreateExecutor();
                DispatchRunnable runnable = new DispatchRunnable(this, fragment, 11, 0);
                executor.execute(runnable);
            }
        }
    }
}
