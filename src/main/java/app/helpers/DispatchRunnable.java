/*
 * Packs many small, unrelated jobs into one Runnable type, so callers can post work to a thread or
 * executor by passing a kind code and two objects. Each kind casts first and second to the types
 * its branch expects, so a mismatched pair fails with ClassCastException when run. Several kinds
 * form two-step chains: a background kind does blocking work and posts a new DispatchRunnable with
 * a UI kind to the activity's UI thread, as kind 10 does with kind 9. Many branches first check
 * ActivityGuard.isActivityGone and drop their result when the screen has gone.
 */
package app.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.OptionSizeLookup;
import com.google.android.gms.internal.ads.FirstAdLoadTask;

import brivelin.app.lee.MainActivity;
import brivelin.app.lee.NewExoAct;
import brivelin.app.lee.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

import app.webview.AdWebViewClient;
import app.results.MultiTaskRunnable;
import androidx.appcompat.app.AlertDialog;
import app.jobs.TaskRunner;
import app.download.ActionRunnable;
import app.dialog.StorageAdapter;
import app.dialog.FolderCopyTask;
import app.dialog.FileNameLengthComparator;
import app.dialog.FileListAdapter;
import app.dialog.FolderDialogs;
import app.dialog.ViewState;
import app.concurrent.AppUtils;
import ads.AdManager;
import ads.DownloadOptionsAdapter;
import ads.DownloadQuality;
import ads.DownloadProgressTracker;
import ads.ProgressPanel;
import ads.ThumbRequest;
import ads.SeekBarTouchListener;
import ads.ThumbLoader;
import ads.AdHolder;
import app.network.ChunkResult;
import callbacks.CallbackHolder;
import callbacks.ErrorListener;
import callbacks.TextListener;
import callbacks.ValueCallback;
import coroutines.EmptyContext;
import dispatch.TaskQueue;
import holders.TaskHolder;
import androidx.media3.common.MediaItem;
import model.SizeResult;
import network.NetworkUtils;
import androidx.media3.common.Player;
import restore.RestoreState;
import support.SharedUtils;
import ui.PositionRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runnable whose work is selected by {@code kind}; {@code first} and {@code second} hold the
 * objects that the selected work operates on.
 */
public final class DispatchRunnable implements Runnable {

  /**
   * Selects the branch in run. Values 0 to 22 have their own cases, and any other value runs the
   * task-queue loop in the default branch.
   */
  public final int kind;
  /**
   * Not final because the default branch replaces it with each next task taken from the queue.
   */
  public Object first;
  public final Object second;

  public DispatchRunnable(Object first, Object second, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  /**
   * Reads and calls the listener while holding the holder's lock; if the listener is null, the
   * failure is dropped.
   */
  private final void notifyFailure() {
    synchronized (((CallbackHolder) this.second).lock) {
      Object listener = ((CallbackHolder) this.second).listener;
      if (listener != null) {
        ((ErrorListener) listener).onError(((androidx.emoji2.text.s_2) this.first).c());
      }
    }
  }

  /**
   * Same locking pattern as notifyFailure, delivering to a ValueCallback instead of an
   * ErrorListener.
   */
  private final void notifySuccess() {
    synchronized (((CallbackHolder) this.second).lock) {
      Object listener = ((CallbackHolder) this.second).listener;
      if (listener != null) {
        ((ValueCallback) listener).onSuccess(((androidx.emoji2.text.s_2) this.first).d());
      }
    }
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        ((BroadcastRelay) this.first).receiver.deliver((Intent) this.second);
        return;
      case 1:
        // Forwards the task's id, name and value to the runner's handler; kind 2 does the same
        // through a slice listener.
        PackTaskRunner packRunner = (PackTaskRunner) this.first;
        PackTask packTask = (PackTask) this.second;
        packRunner.handler.handle(packTask.id, (String) packTask.name, packTask.value);
        return;
      case 2:
        SliceTaskRunner sliceRunner = (SliceTaskRunner) this.first;
        SliceTask sliceTask = (SliceTask) this.second;
        sliceRunner.listener.onUpdate(sliceTask.id, (String) sliceTask.name, sliceTask.value);
        return;
      case 3:
        // Same locked, null-checked listener call as notifyFailure, here handing the whole task
        // object to a TextListener.
        synchronized (((CallbackHolder) this.second).lock) {
          Object listener = ((CallbackHolder) this.second).listener;
          if (listener != null) {
            ((TextListener) listener).onComplete((androidx.emoji2.text.s_2) this.first);
          }
        }
        return;
      case 4:
        notifyFailure();
        return;
      case 5:
        notifySuccess();
        return;
      case 6:
        androidx.emoji2.text.s_2 restore = (androidx.emoji2.text.s_2) this.second;
        // Runs only while the activity is alive and r is set; otherwise this callback is ignored
        // and does not count toward state.count.
        if (!ActivityGuard.isActivityGone((MainActivity) restore.q) && restore.r != null) {
          RestoreState state = (RestoreState) restore.s;
          // Each callback bumps the shared counter, and lastCheck is true only for the callback
          // that brings it to expected. For example, with expected 2 the first call sees 1 and the
          // second sees 2.
          int checked = ++state.count;
          boolean lastCheck = state.expected == checked;
          // When p is set, only the last callback closes the loading dialog, and the activity's
          // field is then set to null.
          if (restore.p) {
            AlertDialog dialog = ((MainActivity) restore.q).loadingDialog;
            if (dialog != null && lastCheck) {
              dialog.dismiss();
              ((MainActivity) restore.q).loadingDialog = null;
            }
          }
          if (((List) this.first).size() > 0) {
            for (Purchase purchase : (List<Purchase>) this.first) {
              // Once any purchase has matched, later purchases skip matching but still reach
              // handlePurchase below.
              if (!state.purchased) {
                ArrayList<String> productIds = new ArrayList<>();
                JSONObject jsonObject;
                // A purchase whose JSON cannot be parsed aborts the whole callback with
                // IllegalStateException.
                try {
                  jsonObject = new JSONObject(purchase.getOriginalJson());
                } catch (org.json.JSONException e) {
                  throw new IllegalStateException(e);
                }
                // A productIds array takes precedence over a single productId. With neither key
                // the list stays empty and the purchase cannot match.
                if (jsonObject.has("productIds")) {
                  JSONArray jsonArray = jsonObject.optJSONArray("productIds");
                  if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                      productIds.add(jsonArray.optString(i));
                    }
                  }
                } else if (jsonObject.has("productId")) {
                  productIds.add(jsonObject.optString("productId"));
                }
                for (String productId : productIds) {
                  for (String knownId : (ArrayList<String>) ((ChunkResult) restore.r).productIds) {
                    // Ids are compared case-insensitively against the known product list held in
                    // r.
                    if (!knownId.equalsIgnoreCase(productId)) {
                      continue;
                    }
                    state.purchased = true;
                    String title = restore.p ? "Restoration Successful" : null;
                    MainActivity purchaseActivity = (MainActivity) restore.q;
                    // Marks ads as removed in preferences. The success dialog appears only when p
                    // is set, because title stays null otherwise.
                    ActivityGuard.stringPref(purchaseActivity, "sp_ads_remove", "ph_ads_removed_ok");
                    if (title != null) {
                      ActivityGuard.showCustomDialog(purchaseActivity, title,
                          "Please restart the app to enjoy a seamless ads-free experiance :)");
                    }
                    break;
                  }
                  // The break above leaves only the inner loop; this check also leaves the outer
                  // loop, so matching stops at the first hit.
                  if (state.purchased) {
                    break;
                  }
                }
              }
              // Called for every purchase in the list, matched or not.
              ChunkResult.handlePurchase(purchase, ((MainActivity) restore.q).billingClient);
            }
          }
          // Only the last callback decides failure, so an earlier callback without a match does
          // not reset the preference or load ads.
          if (!state.purchased && lastCheck) {
            ActivityGuard.stringPref((MainActivity) restore.q, "sp_ads_remove", "_remove");
            if (restore.t != null) {
              View adsContainer = ((MainActivity) restore.q).findViewById(R.id.ads_container_layout);
              MainActivity mainActivity = (MainActivity) restore.q;
              mainActivity.adHolder = new AdHolder(adsContainer, "rect");
              // AdManager is a shared singleton, so it and the first ad load are set up only when
              // no instance exists yet. That first load runs 1000 ms later on a Timer thread.
              if (AdManager.instance == null) {
                AdManager adManager = AdManager.instance = new AdManager(mainActivity, (JSONObject) restore.t);
                MainActivity currentActivity = (MainActivity) restore.q;
                AdHolder adHolder = currentActivity.adHolder;
                new Timer().schedule(new FirstAdLoadTask(currentActivity, adHolder, adManager), 1000L);
              }
            }
            if (restore.p) {
              ActivityGuard.showCustomDialog((MainActivity) restore.q, "Restoration Error", "Sorry, your purchase could not be restored at this time.");
            }
          }
        }
        return;
      case 7:
        // Each size result counts once toward this option's tracker and adds its size, flagged as
        // failed when the result has an error.
        OptionSizeLookup sizeRequest = (OptionSizeLookup) this.second;
        if (!ActivityGuard.isActivityGone((Activity) sizeRequest.activity) && ((DownloadOptionsAdapter) sizeRequest.adapter).loaded) {
          SizeResult result = (SizeResult) this.first;
          boolean failed = result.error != null;
          DownloadProgressTracker tracker = (DownloadProgressTracker) sizeRequest.tracker;
          tracker.done++;
          tracker.addProgress(result.size, failed);
          // For an audio option, when the request's audio flag is set, the same result is also
          // counted for every other tracker whose option passes canDownload, and each of those may
          // complete on it.
          if (((DownloadQuality) sizeRequest.option).isAudio && sizeRequest.audio) {
            for (DownloadProgressTracker other : (ArrayList<DownloadProgressTracker>) sizeRequest.trackers) {
              if (DownloadProgressTracker.canDownload(other.option)) {
                other.done++;
                other.addProgress(result.size, failed);
                if (other.position != -1 && other.done == other.count) {
                  DownloadProgressTracker.updateSize((Activity) sizeRequest.activity, (DownloadOptionsAdapter) sizeRequest.adapter, other);
                }
              }
            }
          }
          // A tracker's size is shown once all of its count results have arrived and it has a list
          // position. With count 3, for example, only the third result triggers updateSize.
          if (tracker.position != -1 && tracker.done == tracker.count) {
            DownloadProgressTracker.updateSize((Activity) sizeRequest.activity, (DownloadOptionsAdapter) sizeRequest.adapter, tracker);
          }
        }
        return;
      case 8:
        // Single-tracker variant of kind 7, with no sharing to other trackers and no position
        // check before updateSize.
        TaskHolder trackerTask = (TaskHolder) this.second;
        if (!ActivityGuard.isActivityGone((Activity) trackerTask.activity) && ((DownloadOptionsAdapter) trackerTask.adapter).loaded) {
          SizeResult singleResult = (SizeResult) this.first;
          boolean singleFailed = singleResult.error != null;
          DownloadProgressTracker singleTracker = (DownloadProgressTracker) trackerTask.tracker;
          singleTracker.done++;
          singleTracker.addProgress(singleResult.size, singleFailed);
          if (singleTracker.done == singleTracker.count) {
            DownloadProgressTracker.updateSize((Activity) trackerTask.activity, (DownloadOptionsAdapter) trackerTask.adapter, singleTracker);
          }
        }
        return;
      case 9:
        // this.second is the kind-10 runnable that posted this one through the reversed
        // constructor. Its first is the ProgressPanel and its second the Activity, while
        // this.first holds the fetched SizeResult.
        DispatchRunnable sizeTask = (DispatchRunnable) this.second;
        if (!ActivityGuard.isActivityGone((Activity) sizeTask.second)) {
          ProgressPanel panel = (ProgressPanel) sizeTask.first;
          if (panel.enabled) {
            panel.progress.setVisibility(View.GONE);
            SizeResult sizeResult = (SizeResult) this.first;
            // On error the label is left unchanged and the panel's button is shown instead.
            if (sizeResult.error != null) {
              panel.button.setVisibility(View.VISIBLE);
              return;
            }
            // Formatter.formatFileSize turns the byte count into a short human-readable string for
            // the label.
            String formattedSize = Formatter.formatFileSize((Activity) sizeTask.second, sizeResult.size);
            panel.label.setText("File Size: " + formattedSize);
          }
        }
        return;
      case 10:
        // Blocking network call, so this kind must run off the UI thread; the result goes to kind
        // 9 on the UI thread.
        SizeResult fetched = NetworkUtils.fetchFileSize(((ProgressPanel) this.first).url);
        Activity activity = (Activity) this.second;
        if (!ActivityGuard.isActivityGone(activity) && ((ProgressPanel) this.first).enabled) {
          // Uses the reversed constructor, so the new runnable's second is this runnable and its
          // first is the fetched result.
          activity.runOnUiThread(new DispatchRunnable(this, fetched, 9, 0));
        }
        return;
      case 11:
        // Extracts one frame per queued request with ffmpeg-style arguments until the queue is
        // empty or the fragment is no longer usable.
        ThumbLoader thumbLoader;
        while (true) {
          thumbLoader = (ThumbLoader) this.second;
          if (thumbLoader.pending.isEmpty()) {
            return;
          }
          // The head request stays in the list until it is handled, so each pass of the loop works
          // on index 0.
          ThumbRequest request = (ThumbRequest) thumbLoader.pending.get(0);
          int thumbWidth = thumbLoader.thumbSizePx;
          String input = request.url;
          ArrayList<String> args = new ArrayList<>();
          args.add("-loglevel");
          args.add("error");
          String startTime = request.thumbAt;
          if (startTime != null) {
            args.add("-ss");
            args.add(startTime);
          }
          args.add("-i");
          args.add(input);
          args.add("-frames:v");
          args.add("1");
          args.add("-vf");
          // Odd widths are rounded up to even, so 121 becomes 122; the height of -1 in the scale
          // filter keeps the aspect ratio.
          if (thumbWidth % 2 != 0) {
            thumbWidth++;
          }
          args.add("scale=" + thumbWidth + ":-1");
          args.add(request.path);
          // Runs synchronously on this thread, so one extraction finishes before the fragment is
          // checked.
          ffmpeg.FFmpeg.execute(args.toArray(new String[0]));
          androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) this.first;
          // Once the fragment has no activity, is being removed, or its activity is gone, the loop
          // stops. The current and remaining requests are then dropped by the clear below.
          if (!(fragment.getActivity() != null && !fragment.isRemoving() && !ActivityGuard.isActivityGone(fragment.getActivity()))) {
            break;
          }
          String output = request.path;
          // The thumbnail is shown only if the output file exists; the request is removed either
          // way.
          if (new File(output).exists()) {
            thumbLoader.showThumb(request.target, fragment, output);
          }
          thumbLoader.pending.remove(0);
        }
        thumbLoader.pending.clear();
        return;
      case 12:
        // Loads and prepares the media but does not start playback, unlike kind 13, which also
        // plays.
        Uri uri = Uri.parse((String) this.first);
        MediaItem.Builder builder = new MediaItem.Builder();
        builder.setUri(uri);
        MediaItem mediaItem = builder.build();
        Player player = (Player) this.second;
        player.setMediaItem(mediaItem);
        player.prepare();
        return;
      case 13:
        NewExoAct newExoAct = (NewExoAct) this.second;
        newExoAct.player.setMediaItem((MediaItem) this.first);
        newExoAct.player.prepare();
        newExoAct.player.play();
        // Shows a fullscreen ad only when the AdManager singleton already exists.
        AdManager currentAdManager = AdManager.instance;
        if (currentAdManager != null) {
          currentAdManager.showFullscreen(newExoAct);
        }
        return;
      case 14:
        // Places the preview so its centre sits on the seek bar container's left edge and stores
        // the range its x can move through. For example, left 40, right 1040 and preview width 200
        // give minX -60, maxX 940 and width 1000.
        int halfWidth = ((NewExoAct) this.first).previewView.getWidth() / 2;
        SeekBarTouchListener touchListener = (SeekBarTouchListener) this.second;
        touchListener.minX = touchListener.seekBarContainer.getLeft() - halfWidth;
        int maxX = touchListener.maxX = touchListener.seekBarContainer.getRight() - halfWidth;
        int minX = touchListener.minX;
        touchListener.width = maxX - minX;
        ((NewExoAct) this.first).previewView.setX(minX);
        touchListener.dynamicSeekBar.getLeft();
        touchListener.dynamicSeekBar.getRight();
        touchListener.dynamicSeekBar.getWidth();
        return;
      case 15:
        if (!ActivityGuard.isActivityGone((Activity) this.first)) {
          Toast.makeText((Activity) this.first, (String) this.second, Toast.LENGTH_SHORT).show();
        }
        return;
      case 16:
        // Results are applied only if the activity still shows the folder the listing was made
        // for, so a listing that finishes after the user has moved on is discarded.
        MultiTaskRunnable listTask = (MultiTaskRunnable) this.second;
        if (!ActivityGuard.isActivityGone(((FileListAdapter) listTask.payload).activity) && ((FileListAdapter) listTask.payload).activity.getCurrentPath().equals(listTask.owner)) {
          ((FileListAdapter) listTask.payload).activity.progressBar.setVisibility(View.GONE);
          ((FileListAdapter) listTask.payload).setItems((ArrayList) this.first);
          ((FileListAdapter) listTask.payload).notifyDataSetChanged();
        }
        return;
      case 17:
        FolderCopyTask copyTask = (FolderCopyTask) this.second;
        if (!ActivityGuard.isActivityGone(copyTask.activity)) {
          SharedUtils.showResults(copyTask.adapter, (ArrayList) this.first);
        }
        return;
      case 18:
        TaskRunner messageTask = (TaskRunner) this.second;
        // Hides the progress bar and shows this.first as the dialog's message, only while the
        // activity is alive.
        if (!ActivityGuard.isActivityGone(((FileListAdapter) messageTask.third).activity)) {
          ((FileListAdapter) messageTask.third).activity.progressBar.setVisibility(View.GONE);
          AppUtils.showInfoDialog(((FileListAdapter) messageTask.third).activity, (String) this.first);
        }
        return;
      case 19:
        TaskRunner searchTask = (TaskRunner) this.second;
        // Applies results only when they are non-null and the activity's current search text still
        // equals the text this search ran for, so results of an outdated query are discarded.
        if (!ActivityGuard.isActivityGone((FileqwertFolderActivitySearchQw) searchTask.second) && this.first != null
            && ((String) searchTask.third).equals(((FileqwertFolderActivitySearchQw) searchTask.second).searchText)) {
          ((FileqwertFolderActivitySearchQw) searchTask.second).adapter.setItems((ArrayList) this.first);
          ((FileqwertFolderActivitySearchQw) searchTask.second).adapter.notifyDataSetChanged();
          ((FileqwertFolderActivitySearchQw) searchTask.second).progressBar.setVisibility(View.GONE);
        }
        return;
      case 20:
        // Sorts the saved item list with comparator mode 0 when it exists. Otherwise it lists the
        // current folder, stores that as pendingItems and sorts it with mode 1. The UI step is
        // posted even when nothing could be listed.
        ArrayList items = ((ViewState) this.first).items;
        Object searchOwner = this.second;
        if (items != null) {
          Collections.sort(items, new FileNameLengthComparator(0));
        } else {
          FileqwertFolderActivitySearchQw searchActivity = (FileqwertFolderActivitySearchQw) searchOwner;
          File folder = new File(searchActivity.getCurrentPath());
          // listFiles returns null if the path is not a directory or an I/O error occurs, which
          // leaves items null.
          if (folder.exists() && folder.canRead()) {
            File[] listFiles = folder.listFiles();
            if (listFiles != null) {
              items = searchActivity.pendingItems = new ArrayList<>(Arrays.asList(listFiles));
              Collections.sort(items, new FileNameLengthComparator(1));
            }
          }
        }
        ((FileqwertFolderActivitySearchQw) searchOwner).runOnUiThread(new ActionRunnable(8, this));
        return;
      case 21:
        // A sortOrder of -1 means it has not been loaded yet. It is read once from the
        // dir_order_key preference and falls back to 0 when that preference is missing.
        if (FolderDialogs.sortOrder == -1) {
          int savedOrder = ActivityGuard.intPref(((FolderDialogs) this.first).activity, "dir_order_key", -1);
          FolderDialogs.sortOrder = savedOrder;
          if (savedOrder == -1) {
            FolderDialogs.sortOrder = 0;
          }
        }
        String folderPath = (String) this.second;
        // The root path lists storage roots; any other path lists its subfolders in the current
        // sort order.
        ArrayList folders = folderPath.equals(FileqwertFolderActivityQw.rootPath) ? AppUtils.getStorageRoots(((FolderDialogs) this.first).activity) : FolderDialogs.listSubfolders(folderPath, ((FolderDialogs) this.first).folders, FolderDialogs.sortOrder);
        ((FolderDialogs) this.first).adapter = new StorageAdapter((FolderDialogs) this.first, folders);
        // Finds the first folder whose name matches the save location's folder name, ignoring
        // case. selectedIndex stays -1 when none matches and is handed to the UI step.
        String name = new File(MainActivity.getSaveLocation(((FolderDialogs) this.first).activity)).getName();
        int size = folders.size();
        int selectedIndex = -1;
        for (int i = 0; i < size; i++) {
          if (((File) folders.get(i)).getName().equalsIgnoreCase(name)) {
            selectedIndex = i;
            break;
          }
        }
        // The list is built on this thread; only the hand-off to the adapter runs on the UI
        // thread.
        if (!ActivityGuard.isActivityGone(((FolderDialogs) this.first).activity)) {
          ((FolderDialogs) this.first).activity.runOnUiThread(new PositionRunnable(this, selectedIndex, 8));
        }
        return;
      case 22:
        // Injects the shared script into the temporary web view without a result callback, only
        // while the activity is alive.
        if (!ActivityGuard.isActivityGone((WvqwertActivityQw) this.first)) {
          Log.d("===yes===", "==running");
          ((WvqwertActivityQw) this.first).tempWebView.evaluateJavascript(AdWebViewClient.injectedScript, null);
        }
        return;
      default:
        // Runs queued tasks; after 16 tasks it hands itself back to the dispatcher when one is needed.
        int rounds = 0;
        TaskQueue taskQueue;
        do {
          try {
            ((Runnable) this.first).run();
          } catch (Throwable th) {
            AppUtils.handleUncaught(EmptyContext.INSTANCE, th);
          }
          taskQueue = (TaskQueue) this.second;
          Runnable next = taskQueue.nextTask();
          // An empty queue ends the pass without dispatching again.
          if (next == null) {
            return;
          }
          this.first = next;
        } while (++rounds < 16 || !taskQueue.dispatcher.isDispatchNeeded());
        // Re-posts this same runnable with the queue, so the next pass resumes with the task
        // already stored in first.
        taskQueue.dispatcher.dispatch(taskQueue, this);
        return;
    }
  }

  /** Takes the two objects in reverse order; the last argument only selects this overload. */
  public DispatchRunnable(Object second, Object first, int kind, int marker) {
    this.kind = kind;
    this.second = second;
    this.first = first;
  }
}
