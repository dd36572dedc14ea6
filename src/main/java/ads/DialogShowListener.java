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
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * kind 0 drives the download-options sheet; kind 1 reuses the same fields with other types, such
 * as json holding a Uri and view holding a File.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
  @Override
  public final void onShow(DialogInterface dialogInterface) {
    switch (kind) {
      case 0: {
        var adapter = (DownloadOptionsAdapter) holder;
        adapter.loaded = true;
        var layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        var sheet = (RecyclerView) view;
        sheet.setLayoutManager(layoutManager);
        sheet.setAdapter(adapter);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new androidx.appcompat.widget.DialogButtonListener(this, dialogInterface, 3));
        var eltiops = (JSONObject) json;
        // When sizes are already known, the sheet is shown without probing.
        if (eltiops.optBoolean("size_set", false)) {
          return;
        }
        if (!NetworkUtils.isConnected(activity)) {
          return;
        }
        final Activity act = activity;
        final ArrayList<DownloadProgressTracker> queue = new ArrayList<>();
        var audio = false;
        String thumb = null;
        var i = 0;
        for (final var opt : adapter.options) {
          // Slot 2 marks options that canDownload accepts; all others get 1.
          final var slot = DownloadProgressTracker.canDownload(opt) ? 2 : 1;
          queue.add(new DownloadProgressTracker(opt, slot, i++));
          // Becomes true if any option is audio; thumb keeps the first non-null secondary URL.
          if (!audio) audio = opt.isAudio;
          if (thumb == null) thumb = opt.quality.extraUrl;
        }
        // If no option is audio, the first secondary URL is queued as an extra audio entry with
        // index -1.
        if (!audio && thumb != null) {
          final var stub = new DownloadQuality(new DownloadSource(thumb, null, null), true);
          stub.isAudio = true;
          queue.add(new DownloadProgressTracker(stub, 1, -1));
          audio = true;
        }
        // One job per queue entry on the shared executor; each job sees the full queue and the
        // final audio flag, which is always true when the stub was added.
        for (final var dl : queue) {
          final var task = dl.option;
          final ExecutorService pool = AppUtils.getOrCreateExecutor();
          final var job = new OptionSizeLookup(task, act, adapter, dl, audio, queue);
          ((ThreadPoolExecutor) pool).execute(job);
        }
        return;
      }
      default: {
        var ok2 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        ok2.setOnClickListener(new androidx.appcompat.widget.DialogButtonListener(this, dialogInterface, 7));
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

  public DialogShowListener(androidx.appcompat.app.AlertDialog d, CheckBox[] cb, FileqwertFolderActivityQw a, File f, FileListAdapter adp, String t, Uri uri) {
    kind = 1;
    dialog = d;
    holder = cb;
    activity = a;
    view = f;
    data = adp;
    path = t;
    json = uri;
  }

  public DialogShowListener(DownloadOptionsAdapter adapter, WvqwertActivityQw act, RecyclerView view, androidx.appcompat.app.AlertDialog dialog, String thumbUrl, String title, JSONObject eltiops) {
    kind = 0;
    holder = adapter;
    activity = act;
    this.view = view;
    this.dialog = dialog;
    path = thumbUrl;
    data = title;
    json = eltiops;
  }
}
