/*
 * Handles clicks on one download-option row, with the behaviour picked by kind. Kinds 0 to 2
 * forward to the view holder's select, and only kind 1 passes true. Any other kind retries the
 * option's size: it marks the row as loading, refreshes it and starts one background lookup per
 * URL. All the lookups share one progress tracker.
 */
package ads;

import android.app.Activity;
import android.view.View;

import app.concurrent.AppUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class ItemClickListener implements View.OnClickListener {
  public final int kind;
  public final DownloadOptionViewHolder viewHolder;
  public final DownloadOptionsAdapter adapter;

  public ItemClickListener(DownloadOptionViewHolder viewHolder, DownloadOptionsAdapter adapter, int kind) {
    this.kind = kind;
    this.viewHolder = viewHolder;
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0: {
        viewHolder.select(adapter, view, false);
        return;
      }
      case 1: {
        viewHolder.select(adapter, view, true);
        return;
      }
      case 2: {
        viewHolder.select(adapter, view, false);
        return;
      }
      default: {
        // The retry runs only when the view's context is an Activity; any other context makes the
        // click do nothing.
        var ctx = view.getContext();
        Activity act = null;
        if (ctx instanceof Activity) {
          act = (Activity) ctx;
        }
        if (act != null) {
          final var pos = viewHolder.getAdapterPosition();
          // The row's position indexes the adapter's options array, so the holder must still be
          // bound to a row.
          final var val = adapter.options[pos];
          // Setting loading and clearing needsRetry before notifyItemChanged lets the row redraw
          // as loading right away; the option is passed as payload for a partial rebind.
          val.loading = true;
          val.needsRetry = false;
          adapter.notifyItemChanged(pos, val);

          // A downloadable option gets phase 2 and also looks up its secondary URL, so two lookups
          // start; otherwise only the main URL is looked up.
          final var phase = DownloadProgressTracker.canDownload(val) ? 2 : 1;
          DownloadProgressTracker tracker = new DownloadProgressTracker(val, phase, pos);
          ArrayList<String> urls = new ArrayList<>();
          DownloadSource link = val.quality;
          urls.add(link.url);
          if (phase > 1) {
            urls.add(link.extraUrl);
          }

          for (String url : urls) {
            ExecutorService pool = AppUtils.getOrCreateExecutor();
            var task = new l.RetrySizeLookup(url, act, adapter, tracker);
            pool.execute(task);
          }
        }
      }
    }
  }
}
