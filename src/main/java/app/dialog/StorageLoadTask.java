/*
 * Runnable with two modes. Mode 0 checks whether each adapter item's file still exists and sorts
 * the missing ones into positions with and without a usable restored placeholder. It then hands
 * both lists and the placeholder map to a FolderRecheckApplier on the UI thread. Any other mode
 * scrolls the breadcrumb bar to its right end.
 */
package app.dialog;

import android.view.View;

import app.helpers.ActivityGuard;
import app.tasks.FolderRecheckApplier;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class StorageLoadTask implements Runnable {

    public final FileqwertFolderActivityQw activity;
    public final int mode;

    public StorageLoadTask(FileqwertFolderActivityQw activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {

        switch (mode) {
            case 0:
                FileListAdapter fileList = activity.adapter;
                // The first resume can come before the listing (run on another pool thread) made the adapter.
                if (fileList == null) return;

                // The positions are boxed Integers, added from the last item down, so each list is
                // in descending order.
                final ArrayList broken = new ArrayList();
                final ArrayList brokenWithPlaceholder = new ArrayList();
                final HashMap restoredPlaceholders = new HashMap();
                final ArrayList items = fileList.items;
                final int count = items != null ? items.size() : 0;

                if (activity.searchData != null) {
                    // searchData is read as a JSON object that maps file paths to placeholder
                    // strings. On a parse error the map keeps the entries read so far. searchData
                    // is cleared in both cases, so it is used only once.
                    try {
                        final JSONObject jsonObject = new JSONObject(activity.searchData);
                        final Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            final String key = keys.next();
                            final String value = jsonObject.getString(key);
                            restoredPlaceholders.put(key, value);
                        }
                    } catch (JSONException e) { }

                    activity.searchData = null;
                }

                /*  Proses memilah file dan placeholder.    */
                for (int n = count - 1; n > -1; --n) {
                    File file = ((FileItem) items.get(n)).file;
                    if (!file.exists()) {
                        String placeholderPath = (String) restoredPlaceholders.get(file.getAbsolutePath());
                        // A missing file counts as having a placeholder only when the map has an
                        // entry for its absolute path and that path exists on disk.
                        if (placeholderPath != null && new File(placeholderPath).exists()) {
                            brokenWithPlaceholder.add(n);
                        } else {
                            broken.add(n);
                        }
                    }
                }

                /*  Cek activity.  */
                if (ActivityGuard.isActivityGone(fileList.activity)) return;

                activity.runOnUiThread(new FolderRecheckApplier(this, fileList, brokenWithPlaceholder, restoredPlaceholders, broken, 3));
                break;

            default:
                activity.breadcrumbScroll.fullScroll(View.FOCUS_RIGHT);
                break;
        }
    }
}
