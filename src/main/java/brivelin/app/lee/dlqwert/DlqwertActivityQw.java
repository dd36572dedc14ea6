/*
 * Runs the downloads list screen. onCreate caches the theme color, starts ads when an AdManager
 * exists, and sets up the toolbar and RecyclerView. It then passes the optional download id from
 * the intent to a RefreshListRunnable on a shared executor, which fills the list. Menu actions and
 * row-popup clicks work on the adapter's rows together with the static DownloadQueue.downloads
 * map, keyed by row id, so a row and its DownloadInfo have to change together. The ad banner is
 * paused, resumed and destroyed along with the activity.
 */
package brivelin.app.lee.dlqwert;

import adapter.DownloadAdapter;

import ads.AdManager;
import ads.AdSlot;
import ads.DialogDismissListener;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.format.Formatter;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdHolder;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.AppHelpers;
import com.google.android.gms.internal.ads.RowPopup;

import app.config.AdConfig;

import app.dialog.DialogUtils;

import app.download.DownloadInfo;
import app.download.DownloadNotifier;
import app.download.DownloadQueue;
import app.download.DownloadTask;
import app.download.InfoAdapter;
import app.download.DownloadRow;
import app.download.RefreshListRunnable;

import androidx.appcompat.app.AppCompatActivity;
import app.helpers.ActivityGuard;

import holder.DownloadListHandler;

import brivelin.app.lee.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import prefs.DownloadKeyUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.concurrent.AppUtils;

public class DlqwertActivityQw extends AppCompatActivity {
    public DownloadAdapter adapter;
    public AdHolder adBanner;
    public Menu optionsMenu;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    /**
     * Popup of the row last acted on; rv_popup does nothing while it is null, reads its position
     * and dialog, and sets it back to null after handling one click.
     */
    public RowPopup popup;
    /**
     * Set to null in onDestroy; nothing in this class assigns it.
     */
    public static DownloadListHandler instance;

    @Override
    public final void onBackPressed() {
        boolean clear = false;
        // With rows selected, back only clears the selection and keeps the screen open; with none,
        // normal back handling runs.
        if (adapter.selectedPositions.size() > 0) {
            adapter.clearSelection();
            clear = true;
        }

        if (clear)
            return;

        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The color is cached once, as hex without its alpha byte: getColor gives ARGB, so
        // 0xFF3F51B5 becomes "ff3f51b5" and substring(2) leaves "3f51b5".
        if (DownloadQueue.themeColorHex == null) {
            DownloadQueue.themeColorHex = Integer.toHexString(ContextCompat.getColor(this, R.color.colorPrimary)).substring(2);
        }
        Intent intent = getIntent();
        // -1 when the activity was started without a download id.
        long downloadId = intent.getLongExtra("intent_dl_id", -1);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlqwert_activity_qw);

        // Ads run only when the shared AdManager exists; otherwise adBanner stays null, and the
        // lifecycle methods check for that.
        AdManager adManager = AdManager.instance;
        if (adManager != null) {
            adManager.showFullscreen(this);

            adBanner = new AdHolder(findViewById(R.id.ads_container_layout), adManager.adSizeOnRv);
            adManager.loadNextBanner(this, adBanner);
        }

        progressBar = findViewById(R.id.fxdl_dl_progress);
        recyclerView = findViewById(R.id.fxdl_dl_rv);
        // A zero change duration makes row updates from notifyItemChanged apply without a change
        // animation.
        recyclerView.getItemAnimator().setChangeDuration(0);

        Toolbar toolbar = findViewById(R.id.fxdl_dl_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The list is built off the main thread from this activity and the id, which is -1 when
        // none was given.
        AppUtils.getOrCreateExecutor().execute(new RefreshListRunnable(this, downloadId));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean clear = false;
        switch (item.getItemId()) {
            case R.id.fxdl_slow_speed_dia:
                AppHelpers.showSpeedDialog(this);
                break;
            case R.id.fxdl_act_menu_clear : {
                // Walks from the end so removing row i does not shift rows still to be visited.
                // Only entries whose DownloadInfo has a filePath are cleared, and their
                // notification is cancelled too.
                int size = adapter.getItemCount();
                for (int i = size - 1; i > -1; i--) {
                    DownloadRow info = adapter.getItem(i);
                    DownloadInfo di = DownloadQueue.downloads.get(info.id);
                    if (di != null && di.filePath != null) {
                        DownloadQueue.downloads.remove(info.id);
                        adapter.removeItem(null, i);
                        adapter.notifyItemRemoved(i);
                        DownloadNotifier.cancelNotification(this, DownloadNotifier.toNotificationId(info.id));
                    }
                }
            }
            break;
            case R.id.fxdl_act_menu_delete: {
                // The menu path passes position -1 with the menu item, while the popup delete
                // passes a row position with a null item.
                DialogUtils.showDeleteDialog(-1, item, adapter);
            }
            break;
            case R.id.fxdl_act_menu_select:
                // Select all rebuilds the selection from scratch and skips unselectable rows; for
                // 5 rows with row 2 unselectable, positions 0, 1, 3 and 4 are added.
                adapter.selectedPositions.clear();
                int size = adapter.getItemCount();
                for (int i = 0; i < size; i++) {
                    DownloadRow info = adapter.getItem(i);
                    if (!info.unselectable) {
                        adapter.selectedPositions.add(i);
                        info.selected = true;
                    }
                }
                // The adapter is refreshed and notified only when at least one row was selected.
                if (adapter.selectedPositions.size() > 0) {
                    adapter.notifyDataSetChanged();
                    adapter.onSelectionChanged();
                }
                break;
            // The toolbar's up arrow acts like back: with a selection it only clears it, otherwise
            // the activity finishes.
            case android.R.id.home:
                if (adapter.selectedPositions.size() > 0) {
                    adapter.clearSelection();
                    clear = true;
                }

                if (clear)
                    break;

                finish();
        }
        // Every case falls through to the superclass, so the return value comes from
        // AppCompatActivity, handled items included.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles a click on an entry of the popup shown for a download item.
     */
    public void rv_popup(View v) {
        if (popup != null) {
            DownloadRow info = adapter.getItem(popup.position);
            long id = info.id;
            DownloadInfo di = DownloadQueue.downloads.get(id);
            if (di != null) {
                // Dialogs and intents below use the adapter's activity rather than this.
                DlqwertActivityQw activity = (DlqwertActivityQw) adapter.activity;
                // Decides whether the popup dialog closes after the click; only the open action
                // changes it, taking the result of openFile.
                boolean dismiss = true;

                switch (v.getId()) {
                    case R.id.fxdl_rv_popup_open: {
                        String filePath = di.filePath;
                        if (filePath != null) {
                            // The media-auto setting is read once into the static field: -1 means
                            // not yet read, and a missing pref also ends up as 1.
                            if (FileqwertFolderActivityQw.savedSpMediaAuto == -1) {
                                FileqwertFolderActivityQw.savedSpMediaAuto = ActivityGuard.intPref(activity, "sp_media_auto", -1);
                                if (FileqwertFolderActivityQw.savedSpMediaAuto == -1)
                                    FileqwertFolderActivityQw.savedSpMediaAuto = 1;
                            }
                            String mimeType = AppHelpers.mimeType(filePath);
                            AdSlot slot = AdConfig.fileVideoSlot;
                            if (slot != null && mimeType != null) {
                                boolean needIntermediateAdv = false;
                                if (slot.mimeTypes != null) {
                                    // Only the part before '/' is compared, so for "video/mp4" the
                                    // slot is checked for "video".
                                    String mediaType = mimeType.substring(0, mimeType.indexOf("/"));
                                    needIntermediateAdv = slot.mimeTypes.contains(mediaType);
                                }
                                // For a matching type, the type, path and view are stored on the
                                // slot with state 2 and the ad dialog opens instead of the file;
                                // the break only leaves the switch, so the popup still closes.
                                if (needIntermediateAdv) {
                                    slot.savedTitle = mimeType;
                                    slot.savedMessage = filePath;
                                    slot.savedAnchor = v;
                                    slot.state = 2;
                                    ActivityGuard.showGreetingsDialog(activity, slot);
                                    break;
                                }
                            }
                            dismiss = AppUtils.openFile(activity, mimeType, filePath, v);
                        }
                    }
                    break;
                    case R.id.fxdl_rv_popup_delete: {
                        DialogUtils.showDeleteDialog(popup.position, null, adapter);
                    }
                    break;
                    case R.id.fxdl_rv_popup_error: {
                        // The error text is read from di.error. "MISMATCHED_ERROR" goes to the
                        // error ad slot when one is configured; any other text, or no slot, shows
                        // the text itself.
                        String message = di.error;
                        if (message != null) {
                            if (message.equals("MISMATCHED_ERROR")) {
                                AdSlot slot = AdConfig.mismatchedSlot;
                                if (slot != null) {
                                    ActivityGuard.showGreetingsDialog(activity, slot);
                                    break;
                                }
                            }
                            DialogUtils.showMessageDialog(activity, "Error", message);
                        }
                    }
                    break;
                    case R.id.fxdl_rv_popup_details: {
                        // Fields are joined with "<|>" in the one string given to InfoAdapter
                        // below; Name and URL are always present, and the others only when set.
                        StringBuilder details = new StringBuilder("Name=" + di.title + "<|>URL=" + di.url);
                        if (di.referrer != null)
                            details.append("<|>From=" + di.referrer);

                        String type = info.mimeType;
                        if (type != null)
                            details.append("<|>Type=" + type);

                        if (di.totalSize > 0)
                            details.append("<|>Size=" + Formatter.formatFileSize(activity, di.totalSize));

                        // The download's id is used as its added time, in epoch milliseconds.
                        long added = di.id;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(added);
                        Date date = calendar.getTime();
                        details.append("<|>Added=" + new SimpleDateFormat("dd MMM yyyy, HH:mm").format(date));
                        details.append("<|>Save to=" + DownloadQueue.saveDirectory);

                        View popView = LayoutInflater.from(activity).inflate(R.layout.dlqwert_dia_info_qw,null);
                        ((TextView)popView.findViewById(R.id.fxdl_info_title)).setText("Details");
                        ((ListView)popView.findViewById(R.id.fxdl_info_lv)).setAdapter(new InfoAdapter(details.toString(), 0));

                        new AlertDialog.Builder(activity)
                                .setView(popView)
                                .setNegativeButton("Dismiss", new DialogDismissListener(10))
                                .create().show();
                    }
                    break;
                    case R.id.fxdl_rv_popup_copy: {
                        ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newUri(activity.getContentResolver(),"Download Uri", Uri.parse(di.url));
                        clipboard.setPrimaryClip(clip);
                        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

                        Toast.makeText(activity, "Download link coppied", Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case R.id.fxdl_rv_popup_start: {
                        // Only one download may run at a time: findActiveId gives -1 when none is
                        // active, and any other id blocks the start with a message that depends on
                        // whether it is this row.
                        long downloadId = DownloadQueue.findActiveId();
                        if (downloadId != -1) {
                            if (downloadId == id) {
                                DialogUtils.showMessageDialog(activity, "Message", "Pause/stop the download first to proceed");
                            } else {
                                DialogUtils.showMessageDialog(activity, "Message", "Some downloads are still ongoing. Either pause/stop those downloads first");
                            }
                        } else {
                            // chunkSize stays -1 unless speed settings are in memory or a saved
                            // chunk count exists; the saved count is multiplied by 1024, so 64
                            // gives 65536.
                            int chunkSize = -1;
                            if (AppHelpers.speedSettings != null)
                                chunkSize = AppHelpers.speedSettings.chunkSize;
                            else {
                                ActivityGuard.intPref(activity, "sp_slow_speed_threads", -1);
                                int savedChunks = ActivityGuard.intPref(activity, "sp_slow_speed_chunks", -1);
                                if (savedChunks != -1)
                                    chunkSize = savedChunks * 1024;
                            }
                            DownloadQueue.startDownload(activity, di, false, chunkSize);
                        }
                    }
                    break;
                    case R.id.fxdl_rv_popup_queue: {
                        long activeId = DownloadQueue.findActiveId();
                        // Only an unqueued entry (queuedAt == -1) that is not the active
                        // download can be queued.
                        if (di.queuedAt == -1 && activeId != id) {
                            long queue = ++DownloadQueue.idCounter;
                            di.queuedAt = System.currentTimeMillis() + queue;
                            String message = AppHelpers.partialSize(activity, di);
                            Spanned spannedText;
                            if (message != null)
                                spannedText = AppHelpers.fromHtml("&#10149; Queued for downloading &#9679; " + message);
                            else
                                spannedText = AppHelpers.fromHtml("&#10149; Queued for downloading");
                            di.spannedText = spannedText;
                            // The row is rebuilt from the updated DownloadInfo and put back at the
                            // popup position, so the list shows the new status.
                            info = AppHelpers.toListRow(di);
                            adapter.items.set(popup.position, info);
                            adapter.notifyItemChanged(popup.position);
                        }
                    }
                    break;
                    case R.id.fxdl_rv_popup_unqueue: {
                        long activeId = DownloadQueue.findActiveId();
                        // Unqueueing skips the active download and entries that are not queued,
                        // and resets the status text to the stopped form.
                        if (activeId != di.id) {
                            if (di.queuedAt != -1) {
                                di.queuedAt = -1;
                                String message = AppHelpers.partialSize(activity, di);
                                di.spannedText = AppHelpers.stoppedStatus(message);
                                info = AppHelpers.toListRow(di);
                                adapter.items.set(popup.position, info);
                                adapter.notifyItemChanged(popup.position);
                            }
                        }
                    }
                    break;
                    case R.id.fxdl_rv_popup_restart: {
                        // Restart is blocked the same way as start while any download is active.
                        long downloadId = DownloadQueue.findActiveId();
                        if (downloadId != -1) {
                            if (downloadId == id) {
                                DialogUtils.showMessageDialog(activity, "Message", "Pause/stop the download first to proceed");
                            } else {
                                DialogUtils.showMessageDialog(activity, "Message", "Some downloads are still ongoing. Either pause/stop those downloads first");
                            }
                        } else {
                            JSONObject downloadJSON;
                            Context context = v.getContext();
                            // The saved JSON entry, under the id's string key, and the extra key
                            // are read before deleteDownload runs; both feed the addDownload call
                            // that recreates the entry.
                            String savedEntry = AppHelpers.stringPref(context, String.valueOf(id), null);
                            String key = AppHelpers.stringPref(activity, DownloadKeyUtils.extraKeyForId(id), null);
                            DownloadTask downloadTask = DownloadQueue.pendingIds.get(id);
                            // A pending task for this id is taken out of pendingIds, its progress
                            // timer is halted, and it is marked paused and stopped.
                            if (downloadTask != null) {
                                DownloadQueue.pendingIds.remove(id);
                                downloadTask.stopProgressTimer();
                                downloadTask.paused = true;
                                downloadTask.stopped = true;
                            }
                            DownloadAdapter.deleteDownload(activity, id, false);
                            try {
                                // The entry is re-added with the stored dl_name, dl_url and
                                // dl_from under the same id; on a JSONException only the stack
                                // trace is printed and nothing is re-added.
                                downloadJSON = new JSONObject(savedEntry);
                                DownloadQueue.addDownload(activity, downloadJSON.getString("dl_name"), downloadJSON.getString("dl_url"), downloadJSON.getString("dl_from"), key, id);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (dismiss)
                    ((android.app.Dialog) popup.dialog).dismiss();
            }
            // Cleared even when the row's DownloadInfo is missing, so each popup serves a single
            // click.
            popup = null;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.dlqwert_activity_qw, menu);
        // Kept so the menu can be reached after creation.
        optionsMenu = menu;
        return true;
    }

    @Override
    public final void onDestroy() {
        // Clears the static handler reference when the screen goes away.
        instance = null;
        if (AdManager.instance != null) {
            if (adBanner != null) {
                AdManager.destroyAd(adBanner);
                adBanner = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (AdManager.instance != null) {
            if (adBanner != null)
                AdManager.pauseAd(adBanner);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        // The superclass runs first, then the banner resumes if ads are active.
        super.onResume();

        if (AdManager.instance != null) {
            if (adBanner != null)
                AdManager.resumeAd(adBanner);
        }
    }
}
