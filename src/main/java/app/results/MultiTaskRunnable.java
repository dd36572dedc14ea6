/*
 * Runs one of many small deferred tasks from a single Runnable. The int kind, set by the
 * constructor, picks a branch in run(). That branch casts owner and payload to the types it
 * expects and uses code as its int argument: a request code, sheet state, progress value, count or
 * sort mode. Some branches continue elsewhere. Kind 7 re-posts itself until recover animations
 * finish. Kinds 13 and 14 post an ActionRunnable wrapping this. Kind 15 hands its sorted list to a
 * DispatchRunnable on the UI thread. Callers must pair kind with matching owner and payload types,
 * or the casts throw ClassCastException.
 */
package app.results;

import adapter.DownloadAdapter;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ProgressBar;
import android.widget.TextView;

import standin.activity.ComponentActivityResultRegistry;
import androidx.activity.AppRunnable;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultRegistry;
import androidx.emoji2.text.EmojiCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.helpers.ActivityGuard;
import app.helpers.DispatchRunnable;
import common.SplitInstallRelay;

import holder.ValueHolder;

import brivelin.app.lee.R;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

import recycler.GestureListener;
import recycler.ItemAnimator;
import recycler.ItemTouchHelper;
import recycler.ItemTouchListener;
import recycler.ItemTouchUtil;
import recycler.RecoverAnimation;
import recycler.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.WebAdsBridge;

import app.download.ActionRunnable;
import app.download.SwipeToClearCallback;
import app.download.DownloadNotifier;
import app.download.DownloadQueue;
import app.download.RefreshListRunnable;

import app.concurrent.AppUtils;

import app.dialog.CopyProgressTask;
import app.dialog.FileItem;
import app.dialog.FileListAdapter;
import app.dialog.FolderCopyTask;

import app.webview.RestartRunnable;

import errors.ModuleException;

import holder.DownloadListHandler;

import info.ActivityResultHandler;

import core.ThrowingHolder;

import androidx.core.app.ActivityCompat;

/** Runnable shared by several small tasks; {@code kind} selects which one runs. */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the branch of run(). Values 0 to 16 each have a case, and any other value falls to
     * the default WebView cleanup and restart branch. It is the only non-final field.
     */
    public int kind;
    /**
     * Object the branch acts on. Its type depends on kind: an Activity for 4, the stored Throwable
     * for 6, a module name for 11, a View for the default branch.
     */
    public final Object owner;
    /**
     * Second argument of the branch. It is a List of callbacks for kind 6 and a list of download
     * IDs for kind 14.
     */
    public final Object payload;
    /**
     * Int argument of the branch. For kind 6 only the value 1 means success. For kind 14 it is how
     * many IDs are deleted.
     */
    public final int code;

    /**
     * General form: the caller gives kind, and owner is typed as String, matching the branch that
     * casts owner to String (kind 11).
     */
    public MultiTaskRunnable(int code, int kind, Object payload, String owner) {
        this.kind = kind;
        this.payload = payload;
        this.code = code;
        this.owner = owner;
    }

    /**
     * Delegates to the List constructor, so this is a kind 6 task with a copied list and a null
     * throwable. Any code other than 1 therefore calls onFailed(null).
     */
    public MultiTaskRunnable(int code, ArrayList payload) {
        this(payload, code, null);
    }

    /**
     * Kind 14: code must not exceed the payload size, or get() in run() throws
     * IndexOutOfBoundsException partway through the deletions.
     */
    public MultiTaskRunnable(int code, ArrayList payload, DlqwertActivityQw owner) {
        this.kind = 14;
        this.code = code;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Wraps one EmojiCompat callback in a single-element list, then uses the kind 6 constructor
     * with no throwable.
     */
    public MultiTaskRunnable(EmojiCompat.InitCallback initCallback, int code) {
        this(wrapCallback(initCallback), code, null);
    }

    private static List<EmojiCompat.InitCallback> wrapCallback(EmojiCompat.InitCallback initCallback) {
        EmojiCompat.InitCallback[] callbacks = new EmojiCompat.InitCallback[1];
        // A null callback fails here with NullPointerException rather than later inside run().
        if (initCallback == null) {
            throw new NullPointerException("initCallback cannot be null");
        }
        callbacks[0] = initCallback;
        // Arrays.asList gives a fixed-size view of the array; the kind 6 constructor copies it
        // into an ArrayList.
        return Arrays.asList(callbacks);
    }

    /**
     * The argument order differs from the next two constructors; each sets kind explicitly and
     * maps extra to payload.
     */
    public MultiTaskRunnable(Object owner, int code, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.code = code;
        this.payload = extra;
    }

    public MultiTaskRunnable(Object extra, Object owner, int code, int kind) {
        this.kind = kind;
        this.payload = extra;
        this.owner = owner;
        this.code = code;
    }

    public MultiTaskRunnable(Object owner, Object extra, int code, int kind, int unused) {
        this.kind = kind;
        this.owner = owner;
        this.payload = extra;
        this.code = code;
    }

    /**
     * Kind 6: the list is copied, so later changes to the caller's list do not change which
     * callbacks run. The throwable is kept in owner for onFailed().
     */
    public MultiTaskRunnable(List payload, int code, Throwable throwable) {
        this.kind = 6;
        if (payload == null) {
            throw new NullPointerException("initCallbacks cannot be null");
        }
        this.payload = new ArrayList(payload);
        this.code = code;
        this.owner = throwable;
    }

    @Override
    public final void run() {
        // Fields are copied to locals. index is a shared counter for the loops in cases 4 and 6
        // and the default branch. hasRunning starts at 1 and only case 7 clears it.
        int kind = this.kind;
        int hasRunning = 1;
        int index = 0;
        int code = this.code;
        Object payload = this.payload;
        Object owner = this.owner;

        switch (kind) {
            case 0:
                ((ResultReceiverParcel) owner).receiveResult(code, (Bundle) payload);
                return;

            case 1:
                // Maps the request code to a key; an unknown code drops the result. With no
                // callback registered, the value is moved into mParsedPendingResults in place of
                // the mPendingResults entry. With a callback, it is delivered only if the key was
                // in mLaunchedKeys. Removing the key makes that at most one delivery per launch.
                ComponentActivityResultRegistry resultRegistry = (ComponentActivityResultRegistry) owner;
                Object result = ((ValueHolder) payload).value;
                String key = (String) resultRegistry.mRcToKey.get(code);
                if (key != null) {
                    ComponentActivityResultRegistry.CallbackAndContract registryEntry =
                            (ComponentActivityResultRegistry.CallbackAndContract) resultRegistry.mKeyToCallback.get(key);
                    if (registryEntry == null || registryEntry.mCallback == null) {
                        resultRegistry.mPendingResults.remove(key);
                        resultRegistry.mParsedPendingResults.put(key, result);
                        return;
                    }

                    ActivityResultCallback activityResultCallback = registryEntry.mCallback;
                    if (resultRegistry.mLaunchedKeys.remove(key)) {
                        activityResultCallback.onActivityResult(result);
                        return;
                    }
                    return;
                }
                return;

            case 2:
                ((ComponentActivityResultRegistry) owner).dispatchResult(code, Activity.RESULT_CANCELED,
                        new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                                .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                                        (IntentSender.SendIntentException) payload));
                return;

            case 3:
                ThrowingHolder throwingHolder = (ThrowingHolder) owner;
                throwingHolder.getClass();
                throw null;

            case 4:
                // Builds grant results by asking PackageManager about each permission. owner must
                // be an Activity that also implements OnRequestPermissionsResultCallback. Example:
                // two permissions, only the first held, gives {PERMISSION_GRANTED,
                // PERMISSION_DENIED}, that is {0, -1}. An empty array yields an empty result.
                String[] permissions = (String[]) payload;
                int[] grantResults = new int[permissions.length];
                Activity activity = (Activity) owner;
                ActivityCompat.OnRequestPermissionsResultCallback resultCallback = (ActivityCompat.OnRequestPermissionsResultCallback) activity;
                PackageManager packageManager = activity.getPackageManager();
                String packageName = activity.getPackageName();
                int length = permissions.length;
                while (index < length) {
                    grantResults[index] = packageManager.checkPermission(permissions[index], packageName);
                    index++;
                }
                resultCallback.onRequestPermissionsResult(code, permissions, grantResults);
                return;

            case 5:
                androidx.core.content.res.ResourcesCompat.FontCallback requestManager = (androidx.core.content.res.ResourcesCompat.FontCallback) ((ValueHolder) payload).value;
                // An empty holder skips the call; otherwise code is passed as the failure reason.
                if (requestManager != null) {
                    requestManager.onFontRetrievalFailed(code);
                    return;
                }
                return;

            case 6:
                List list = (List) payload;
                // An empty list runs no callbacks for either code.
                int callbackCount = list.size();
                // Code 1 (loaded) calls onInitialized() on every callback and any other code calls
                // onFailed() with the stored throwable; either way the order is the order of the list.
                if (code == 1) {
                    while (index < callbackCount) {
                        ((EmojiCompat.InitCallback) list.get(index)).onInitialized();
                        index++;
                    }
                    return;
                }
                while (index < callbackCount) {
                    ((EmojiCompat.InitCallback) list.get(index)).onFailed((Throwable) owner);
                    index++;
                }
                return;

            case 7:
                // Proceeds only while the RecyclerView is attached, the animation is not
                // overridden and c() is not -1. Otherwise it returns without re-posting, which
                // ends the retry loop.
                ItemTouchHelper itemTouchHelper = (ItemTouchHelper) owner;
                RecyclerView recyclerView = itemTouchHelper.mRecyclerView;
                if (recyclerView != null && recyclerView.isAttachedToWindow()) {
                    RecoverAnimation recoverAnimation = (RecoverAnimation) payload;
                    if (!recoverAnimation.mOverridden) {
                        ViewHolder viewHolder = recoverAnimation.mViewHolder;
                        if (viewHolder.c() != -1) {
                            ItemAnimator itemAnimator = itemTouchHelper.mRecyclerView.getItemAnimator();
                            if (itemAnimator == null || !itemAnimator.isRunning()) {
                                ArrayList recoverAnimations = itemTouchHelper.mRecoverAnimations;
                                int animationCount = recoverAnimations.size();
                                int animationIndex = 0;
                                // Scans mRecoverAnimations and stops at the first one not ended.
                                // Example: two animations, the first ended and the second not,
                                // leaves hasRunning at 1 and re-posts. All ended, or an empty
                                // list, sets hasRunning to 0 and removes the item.
                                while (true) {
                                    if (animationIndex < animationCount) {
                                        if (((RecoverAnimation) recoverAnimations.get(animationIndex)).mEnded) {
                                            animationIndex++;
                                            continue;
                                        }
                                    } else {
                                        hasRunning = 0;
                                    }
                                    if (hasRunning == 0) {
                                        // Swipe finished: drop the download and its notification.
                                        SwipeToClearCallback adapterHolder = (SwipeToClearCallback) itemTouchHelper.mCallback;
                                        // The position from d() is used for the id lookup before
                                        // either removal. Reading it after removeItemAt() would
                                        // point at a different item.
                                        int position = viewHolder.d();
                                        DownloadAdapter downloadAdapter = adapterHolder.adapter;
                                        long downloadId = downloadAdapter.getItem(position).id;
                                        DownloadQueue.pendingIds.remove(Long.valueOf(downloadId));
                                        downloadAdapter.removeItem(null, position);
                                        downloadAdapter.removeItemAt(position);
                                        // The notification ID is derived from the download ID, so
                                        // cancelling it needs the same download ID that was
                                        // removed from pendingIds.
                                        int notificationId = DownloadNotifier.toNotificationId(downloadId);
                                        DownloadNotifier.cancelNotification((DlqwertActivityQw) downloadAdapter.activity, notificationId);
                                        return;
                                    }
                                    break;
                                }
                            }
                            // Re-posting retries on a later message loop pass while any item
                            // animation or recover animation is still running.
                            itemTouchHelper.mRecyclerView.post(this);
                            return;
                        }
                    }
                }
                return;

            case 8:
                ((ActivityResultHandler) payload).handleResult(code, (Intent) owner);
                return;

            case 9:
                ((SystemForegroundService) owner).notify(code, (Notification) payload);
                return;

            case 10:
                ((BottomSheetBehavior) owner).setState(code);
                return;

            case 11:
                SplitInstallRelay intentDispatcher = (SplitInstallRelay) payload;
                String name = (String) owner;
                // getClass() throws NullPointerException here if the relay is null, before the
                // call.
                intentDispatcher.getClass();
                try {
                    intentDispatcher.notifyModuleCompleted(code, name);
                } catch (ModuleException exception) {
                    Object[] args = {exception};
                    SplitInstallRelay.logger.error("notifyModuleCompleted failed", args);
                }
                return;

            case 12:
                WebAdsBridge webAdsBridge = (WebAdsBridge) owner;
                // Loading stops first; then an AppRunnable of kind 25 wrapping this is queued on
                // the same WebView.
                webAdsBridge.activity.tempWebView.stopLoading();
                webAdsBridge.activity.tempWebView.post(new AppRunnable(25, this));
                return;

            case 13:
                RefreshListRunnable refreshListRunnable = (RefreshListRunnable) owner;
                // Nothing in the list UI is touched if the activity is gone.
                if (!ActivityGuard.isActivityGone(refreshListRunnable.activity)) {
                    ArrayList downloads = (ArrayList) payload;
                    // Shows the empty-list info view; it is not hidden again here when items
                    // exist.
                    if (downloads.size() == 0) {
                        refreshListRunnable.activity.findViewById(R.id.fxdl_dl_info).setVisibility(View.VISIBLE);
                    }
                    refreshListRunnable.activity.recyclerView.setLayoutManager(new LinearLayoutManager(refreshListRunnable.activity));
                    DlqwertActivityQw dlqwertActivityQw = refreshListRunnable.activity;
                    // A new adapter is built from payload on every refresh, replacing any earlier
                    // one held by the activity.
                    dlqwertActivityQw.adapter = new DownloadAdapter(dlqwertActivityQw, downloads);
                    dlqwertActivityQw.recyclerView.setAdapter(dlqwertActivityQw.adapter);
                    // Attach the swipe helper to the list, detaching it from any previous one.
                    androidx.recyclerview.widget.ItemTouchHelper touchHelper = new androidx.recyclerview.widget.ItemTouchHelper(new SwipeToClearCallback(dlqwertActivityQw.adapter));
                    touchHelper.attachToRecyclerView(dlqwertActivityQw.recyclerView);
                    // Hides the loading spinner once the list is in place.
                    refreshListRunnable.activity.progressBar.setVisibility(View.GONE);
                    // A code of -1 skips the follow-up ActionRunnable; any other value queues it
                    // after the list is laid out.
                    if (code != -1) {
                        refreshListRunnable.activity.recyclerView.post(new ActionRunnable(0, this));
                    }
                    // Replaces the static handler with one bound to the main looper, wrapping this
                    // with value 3.
                    DlqwertActivityQw.instance = new DownloadListHandler(this, Looper.getMainLooper(), 3);
                    return;
                }
                return;

            case 14:
                // The first code IDs are deleted with false as the third argument, even when the
                // activity is already gone; only the UI follow-up is skipped then.
                for (int downloadIndex = 0; downloadIndex < code; downloadIndex++) {
                    DownloadAdapter.deleteDownload((DlqwertActivityQw) owner, ((Long) ((ArrayList) payload).get(downloadIndex)).longValue(), false);
                }
                DlqwertActivityQw downloadActivity = (DlqwertActivityQw) owner;
                if (!ActivityGuard.isActivityGone(downloadActivity)) {
                    downloadActivity.runOnUiThread(new ActionRunnable(1, this));
                    return;
                }
                return;

            case 15:
                FileListAdapter fileListAdapter = (FileListAdapter) payload;
                // Saves the sort mode under "file_order_key". Items whose file no longer exists
                // are dropped. Folders come before other entries, each group sorted by the same
                // mode. Example: [a.txt, docs/, removed.png] becomes [docs/, a.txt].
                ActivityGuard.intPref(fileListAdapter.activity, "file_order_key", code);
                ArrayList firstItems = new ArrayList();
                ArrayList otherItems = new ArrayList();
                for (FileItem fileItem : (ArrayList<FileItem>) fileListAdapter.items) {
                    if (fileItem.file.exists()) {
                        if (fileItem.isFolder) {
                            firstItems.add(fileItem);
                        } else {
                            otherItems.add(fileItem);
                        }
                    }
                }
                AppUtils.sortByMode(firstItems, code);
                AppUtils.sortByMode(otherItems, code);
                firstItems.addAll(otherItems);
                // selectedIndex becomes the first highlighted (pasted) entry, or stays -1 when
                // none is, including an empty list.
                fileListAdapter.selectedIndex = -1;
                int itemCount = firstItems.size();
                for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                    if (((FileItem) firstItems.get(itemIndex)).pasted) {
                        fileListAdapter.selectedIndex = itemIndex;
                        break;
                    }
                }
                if (fileListAdapter.selectedIndex == -1) {
                    // With nothing highlighted, the current path is taken out of placeholderPaths.
                    fileListAdapter.placeholderPaths.remove(fileListAdapter.activity.getCurrentPath());
                }
                if (!ActivityGuard.isActivityGone(fileListAdapter.activity)) {
                    // The sorted list goes to the UI thread through a DispatchRunnable (arguments
                    // 16, 0) only while the activity is still present.
                    fileListAdapter.activity.runOnUiThread(new DispatchRunnable(this, firstItems, 16, 0));
                    return;
                }
                return;

            case 16:
                CopyProgressTask copyProgressTask = (CopyProgressTask) owner;
                // The dialog's text and bar are updated only while the activity is present; code
                // is the progress value.
                if (!ActivityGuard.isActivityGone(copyProgressTask.owner.activity)) {
                    FolderCopyTask folderCopyTask = copyProgressTask.owner;
                    ((TextView) folderCopyTask.progressDialog.messageView).setText((String) payload);
                    ((ProgressBar) folderCopyTask.progressDialog.progressBar).setProgress(code);
                    return;
                }
                return;

            default:
                WvqwertActivityQw wvqwertActivityQw = (WvqwertActivityQw) payload;
                // restart_app chose what to clear: both cache dirs, or else
                // only the WebView databases.
                if (wvqwertActivityQw.clearCachesOnRestart) {
                    File[] cacheDirs = {wvqwertActivityQw.getCacheDir(), wvqwertActivityQw.getExternalCacheDir()};
                    // Both directories are visited in turn: internal cache first, then external
                    // cache.
                    while (index < 2) {
                        AppUtils.deleteRecursively(cacheDirs[index]);
                        index++;
                    }
                } else if (wvqwertActivityQw.clearDatabasesOnRestart) {
                    try {
                        wvqwertActivityQw.deleteDatabase("webviewCache.db");
                        wvqwertActivityQw.deleteDatabase("webview.db");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                View view = (View) owner;
                // Both steps are scheduled whatever cleanup ran: the first RestartRunnable at 1.5
                // s and the second at 3 s.
                view.postDelayed(new RestartRunnable(this, 0), 1500);
                view.postDelayed(new RestartRunnable(this, 1), 3000);
        }
    }
}
