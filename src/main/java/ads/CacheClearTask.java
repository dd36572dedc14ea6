/*
 * Measures or empties the app's cache on a background thread and reports the outcome on the UI
 * thread. Mode 1 adds up the sizes of the internal cache directory and a fixed external cache
 * folder, stores the formatted total as the view's tag and shows it in messageView. Mode 2 deletes
 * the contents of both folders and, on success, reuses that tag to say how much was freed, so a
 * mode 1 run on the same view is expected first.
 */
package ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.ScanProgress;
import app.helpers.ActivityGuard;
import app.concurrent.AppUtils;

import java.io.File;

public final class CacheClearTask extends AsyncTask {

    public final Context context;
    public final int mode;
    public final View view;
    public final LinearLayout layout;
    public final TextView messageView;
    public final AlertDialog dialog;

    public CacheClearTask(Context context, int mode, View view, LinearLayout layout, TextView messageView, AlertDialog dialog) {
        this.context = context;
        this.mode = mode;
        this.view = view;
        this.layout = layout;
        this.messageView = messageView;
        this.dialog = dialog;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        Void[] voids = (Void[]) objects;

        File cacheDir = context.getCacheDir();
        // The path is built from the external storage root and checked with exists() below, so a
        // missing folder is skipped rather than scanned.
        File externalCacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/brivelin.app.lee/cache");

        String size = null;
        if (mode == 1) {

            long cacheSize = 0L;
            if (cacheDir != null) {
                // Each folder gets a fresh ScanProgress whose totalBytes the scan fills in, and
                // the two totals are added; for example, 4 MB internal plus 1 MB external gives 5
                // MB.
                ScanProgress progress = new ScanProgress(false, false, true, false);
                AppUtils.computeSize(cacheDir, null, progress);

                cacheSize = progress.totalBytes;
            }

            if (externalCacheDir.exists()) {
                ScanProgress progress = new ScanProgress(false, false, true, false);
                AppUtils.computeSize(externalCacheDir, null, progress);

                cacheSize += progress.totalBytes;
            }

            size = Formatter.formatFileSize(context, cacheSize);
            // Kept on the view so that the later mode 2 success message can quote the measured
            // size.
            view.setTag(size);

        } else if (mode == 2) {

            if (cacheDir != null) {
                // deleteContents returns a String, and null is treated as success in
                // onPostExecute; when both folders report something, the internal folder's message
                // is kept.
                size = com.bumptech.glide.AppHelpers.deleteContents(cacheDir);
            }

            if (externalCacheDir.exists()) {
                String error = com.bumptech.glide.AppHelpers.deleteContents(externalCacheDir);
                if (size == null) size = error;
            }
        }

        return size;
    }

    @Override
    public void onPostExecute(Object o) {
        final String result = (String) o;
        super.onPostExecute(result);

        // Results that arrive after the activity is gone are dropped, so gone views and dialogs
        // are not touched.
        if (context instanceof Activity) {
            if (ActivityGuard.isActivityGone((Activity) context)) {
                return;
            }
        }

        if (mode == 1) {
            layout.setVisibility(View.GONE);
            messageView.setText(result + " of space can be freed up");
            messageView.setVisibility(View.VISIBLE);
        } else {
            dialog.dismiss();
            String message;
            String title;

            if (result == null) {
                title = "SUCCESS";
                message = android.support.v4.media.StringHelpers.concat((String) view.getTag(), " of space successfully freed.");
            } else {
                title = "ERROR";
                message = result;
            }

            ActivityGuard.showCustomDialog(context, title, message);
        }
    }
}
