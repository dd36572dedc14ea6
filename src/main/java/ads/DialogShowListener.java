/*
 * Sets up an alert dialog when it appears, branching on the kind fixed by which constructor built
 * the listener. For a download-options sheet it attaches the list, wires the positive button and,
 * unless sizes are already known or the device is offline, starts one background size lookup per
 * option on a shared executor. The other kind only rewires the positive button. The constructors
 * keep unrelated objects in the same generic fields, so each branch casts them back according to
 * its kind.
 */
package ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.FileListAdapter;
import app.concurrent.AppUtils;
import network.NetworkUtils;

import com.google.android.gms.internal.ads.OptionSizeLookup;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class DialogShowListener implements DialogInterface.OnShowListener {
  @Override
  public final void onShow(DialogInterface dialogInterface) {
    // Kind 0 comes from the download-options constructor; kind 1, from the file constructor, takes
    // the default branch.
    switch (kind) {
      case 0: {
        var adapter = (DownloadOptionsAdapter) holder;
        // The adapter is marked loaded before it is attached to the list.
        adapter.loaded = true;
        var layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        var sheet = (RecyclerView) view;
        sheet.setLayoutManager(layoutManager);
        sheet.setAdapter(adapter);

        // Replacing the positive button's click listener after show lets the button run its own
        // handler, with kind 3 passed to it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new androidx.appcompat.widget.DialogButtonListener(this, dialogInterface, 3));
        var dataObj = (JSONObject) json;
        // With "size_set" already true in the data, sizes are known and no lookups run.
        if (dataObj.optBoolean("size_set", false)) {
          return;
        }
        // Offline, no lookups start; the list shows the options without sizes.
        if (!NetworkUtils.isConnected(activity)) {
          return;
        }
        final ArrayList<DownloadProgressTracker> queue = new ArrayList<>();
        var audio = false;
        String extraUrl = null;
        var i = 0;
        for (final var opt : adapter.options) {
          // Slot is 2 when the option can be downloaded and 1 otherwise; each tracker keeps its
          // option's position in the list.
          final var slot = DownloadProgressTracker.canDownload(opt) ? 2 : 1;
          queue.add(new DownloadProgressTracker(opt, slot, i++));
          // Becomes true if any option is audio; extraUrl keeps the first non-null secondary URL.
          if (!audio) audio = opt.isAudio;
          if (extraUrl == null) extraUrl = opt.quality.extraUrl;
        }
        // When no option is audio but one has a secondary URL, an audio-only entry with index -1
        // is queued so that URL's size is also looked up.
        if (!audio && extraUrl != null) {
          final var stub = new DownloadQuality(new DownloadSource(extraUrl, null, null), true);
          stub.isAudio = true;
          queue.add(new DownloadProgressTracker(stub, 1, -1));
          audio = true;
        }
        // All lookups share the same queue and the audio flag, so each job can see every tracker
        // in the batch.
        for (final var tracker : queue) {
          final var task = tracker.option;
          final ExecutorService pool = AppUtils.getOrCreateExecutor();
          final var job = new OptionSizeLookup(task, activity, adapter, tracker, audio, queue);
          pool.execute(job);
        }
        return;
      }
      default: {
        var okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setOnClickListener(new androidx.appcompat.widget.DialogButtonListener(this, dialogInterface, 7));
        return;
      }
    }
  }

  public final int kind;
  public final androidx.appcompat.app.AlertDialog dialog;
  public final Object holder;
  public final Activity activity;
  public final Object view;
  public final Object json;
  public final String path;
  public final Object data;

  /**
   * Kind 1: the fields are reused with different meanings, the checkboxes in holder, the file in
   * view, the list adapter in data and the uri in json.
   */
  public DialogShowListener(androidx.appcompat.app.AlertDialog alertDialog, CheckBox[] checkBoxes, FileqwertFolderActivityQw folderActivity, File file, FileListAdapter listAdapter, String targetPath, Uri uri) {
    kind = 1;
    dialog = alertDialog;
    holder = checkBoxes;
    activity = folderActivity;
    view = file;
    data = listAdapter;
    path = targetPath;
    json = uri;
  }

  /**
   * Kind 0: the title is kept in data and the thumbnail URL in path, while json holds the download
   * data that onShow checks for "size_set".
   */
  public DialogShowListener(DownloadOptionsAdapter adapter, WvqwertActivityQw act, RecyclerView view, androidx.appcompat.app.AlertDialog dialog, String thumbUrl, String title, JSONObject dataObj) {
    kind = 0;
    holder = adapter;
    activity = act;
    this.view = view;
    this.dialog = dialog;
    path = thumbUrl;
    data = title;
    json = dataObj;
  }
}
