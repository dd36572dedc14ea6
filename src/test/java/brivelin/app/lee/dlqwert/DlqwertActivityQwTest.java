/*
 * Exercises the downloads list screen, DlqwertActivityQw. Four prepared entries (completed with a
 * real file, failed, stopped, running) are placed in the static DownloadQueue before the activity
 * starts. Helpers find a row by id, open its popup and pass an item to rv_popup, or confirm the
 * latest dialog, idling the main looper after each step. Later tests run real downloads from a
 * LoopServer through DlqwertServiceQw and wait for download threads by scanning every thread's
 * stack.
 */
package brivelin.app.lee.dlqwert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.download.DownloadInfo;
import app.download.LoopServer;
import app.download.DownloadQueue;
import app.download.DownloadTask;
import app.helpers.ActivityGuard;
import app.helpers.CompatUtils;
import brivelin.app.lee.R;
import com.bumptech.glide.AppHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DlqwertActivityQwTest {
    private Application app;
    private DlqwertActivityQw act;
    /**
     * The four entries made in setUp, named after the state each row shows.
     */
    private DownloadInfo done, failed, idle, running;

    private DownloadInfo entry(long id, String title, CharSequence state) {
        DownloadInfo di = new DownloadInfo();
        di.id = id;
        di.title = title;
        di.url = "http://h/" + title;
        di.spannedText = AppHelpers.fromHtml(state.toString());
        DownloadQueue.downloads.put(id, di);
        CompatUtils.saveDownloadTask(app, di);
        return di;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // DownloadQueue keeps its maps in static fields, so entries and tasks from an earlier test
        // would otherwise show up here.
        DownloadQueue.pendingIds.clear();
        DownloadQueue.downloads = new HashMap<>();
        DownloadQueue.saveDirectory = brivelin.app.lee.MainActivity.getSaveLocation(app);
        done = entry(1000, "done.mp4", "<b>&#10004; Completed</b>");
        // A 10-byte file in the save directory gives done a file that exists, for opening it and
        // for checking later that a swipe leaves it on disk.
        File f = new File(DownloadQueue.saveDirectory, "done.mp4");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[10]);
        }
        done.filePath = f.getAbsolutePath();
        failed = entry(2000, "failed.mp4", "Error");
        failed.error = "HTTP error 404";
        idle = entry(3000, "idle.mp4", "Stopped");
        running = entry(4000, "run.mp4", "Downloading");
        running.active = true;
        running.percent = 40;
        running.statusText = "1 MB/s";
        // The id 2000 passed in intent_dl_id is the failed entry's id.
        act = Robolectric.buildActivity(DlqwertActivityQw.class,
                new Intent(app, DlqwertActivityQw.class).putExtra("intent_dl_id", 2000L)).setup().get();
        // Runs main-looper work every 10 ms until the adapter exists and all four rows are laid
        // out, giving up after 1500 rounds.
        for (int i = 0; i < 1500 && (act.adapter == null || act.recyclerView.getChildCount() < 4); i++) {
            idle();
            Thread.sleep(10);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(DownloadInfo di) {
        // Scrolls first because findViewHolderForAdapterPosition only returns holders for
        // positions that are currently laid out.
        int pos = act.adapter.indexOf(di.id);
        act.recyclerView.scrollToPosition(pos);
        idle();
        return act.recyclerView.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void popup(DownloadInfo di, int item) {
        // A row click opens the popup, and the item must be visible there before rv_popup is
        // called with it, as a tap would do.
        row(di).performClick();
        idle();
        View entry = ((AlertDialog) act.popup.dialog).findViewById(item);
        assertEquals(View.VISIBLE, entry.getVisibility());
        act.rv_popup(entry);
        idle();
    }

    /**
     * Presses the positive button of the most recent dialog, as the delete confirmations need.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void listShowsStateAndPercentAndStopStopsTheTask() {
        assertEquals(4, act.adapter.getItemCount());
        assertEquals("done.mp4", text(row(done), R.id.fxdl_dl_title));
        assertTrue(text(row(done), R.id.fxdl_dl_percent).contains("Completed"));
        assertEquals("1 MB/s", text(row(running), R.id.fxdl_dl_speed));
        assertEquals(40, ((ProgressBar) row(running).findViewById(R.id.fxdl_dl_progress)).getProgress());

        // A task is registered in pendingIds under the running id so the stop button has something
        // to stop; state 2 and "Stopping" are what follow.
        DownloadTask task = new DownloadTask(app, running.id);
        DownloadQueue.pendingIds.put(running.id, task);
        row(running).findViewById(R.id.fxdl_dl_stop).performClick();
        idle();
        assertTrue(task.stopped);
        assertEquals(2, running.state);
        assertEquals("Stopping", text(row(running), R.id.fxdl_dl_percent));
    }

    @Test
    public void popupOpenDetailsCopyErrorQueueAndUnqueue() {
        popup(done, R.id.fxdl_rv_popup_open);
        Intent view = shadowOf(act).getNextStartedActivity();
        // media open in the app's own player by default (sp_media_auto unset)
        assertEquals(brivelin.app.lee.NewExoAct.class.getName(), view.getComponent().getClassName());
        assertEquals(done.filePath, view.getStringExtra("intent_file"));

        popup(idle, R.id.fxdl_rv_popup_details);
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.fxdl_info_lv);
        // The details dialog fills a list of at least four rows.
        assertTrue(lv.getAdapter().getCount() >= 4);

        popup(idle, R.id.fxdl_rv_popup_copy);
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is placed in the clip as a URI rather than as text, and the toast text is
        // matched exactly as shown.
        assertEquals("http://h/idle.mp4", cm.getPrimaryClip().getItemAt(0).getUri().toString());
        assertEquals("Download link coppied", ShadowToast.getTextOfLatestToast());

        popup(failed, R.id.fxdl_rv_popup_error);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.fxdl_sc_text));
        assertEquals("HTTP error 404", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.fxdl_sc_text)).getText().toString());

        popup(idle, R.id.fxdl_rv_popup_queue);
        // Queueing moves queuedAt away from -1 and unqueueing sets it back, after which the popup
        // is also gone.
        assertTrue(idle.queuedAt != -1);
        assertTrue(text(row(idle), R.id.fxdl_dl_percent).contains("Queued for downloading"));
        popup(idle, R.id.fxdl_rv_popup_unqueue);
        assertEquals(-1, idle.queuedAt);
        assertNull(act.popup);
    }

    @Test
    public void popupStartAndRestartRefusedWhileActiveThenStartAndRestart() {
        // The start is refused while running is active, so no service starts; clearing its flag
        // lets the second start through, which marks idle active.
        popup(idle, R.id.fxdl_rv_popup_start);
        assertNull(shadowOf(app).getNextStartedService());
        running.active = false;

        popup(idle, R.id.fxdl_rv_popup_start);
        assertEquals(idle.id, shadowOf(app).getNextStartedService().getLongExtra("intent_dl_id", -1));
        assertTrue(idle.active);

        idle.active = false;
        // A resumable entry's start item reads "● Resume"; the popup is opened and dismissed only
        // to read that label.
        failed.resumable = true;
        row(failed).performClick();
        assertEquals("\u25cf Resume", ((TextView) ((AlertDialog) act.popup.dialog).findViewById(R.id.fxdl_rv_popup_start)).getText().toString());
        ((AlertDialog) act.popup.dialog).dismiss();
        // Restart puts a new DownloadInfo under the same id, active and without an error, and
        // starts the service with that id.
        popup(failed, R.id.fxdl_rv_popup_restart);
        DownloadInfo again = DownloadQueue.downloads.get(failed.id);
        assertTrue(again != failed && again.active && again.error == null);
        assertEquals(failed.id, shadowOf(app).getNextStartedService().getLongExtra("intent_dl_id", -1));
    }

    @Test
    public void deleteSwipeClearFinishedSelectAllAndDeleteSelected() throws Exception {
        popup(idle, R.id.fxdl_rv_popup_delete);
        confirm();
        // The delete finishes off the main thread, so the map is polled every 10 ms for up to 15
        // s.
        for (int i = 0; i < 1500 && DownloadQueue.downloads.containsKey(idle.id); i++) Thread.sleep(10);
        assertFalse(DownloadQueue.downloads.containsKey(idle.id));
        assertEquals(-1, act.adapter.indexOf(idle.id));

        // ItemTouchHelper attaches itself as the first item decoration. Its callback sits in the
        // private mCallback field and is read by reflection.
        ItemTouchHelper helper = (ItemTouchHelper) act.recyclerView.getItemDecorationAt(0);
        Field cb = ItemTouchHelper.class.getDeclaredField("mCallback");
        cb.setAccessible(true);
        ItemTouchHelper.Callback swipe = (ItemTouchHelper.Callback) cb.get(helper);
        RecyclerView.ViewHolder vh = act.recyclerView.getChildViewHolder(row(done));
        // Non-zero flags mean swiping is enabled for this row, and onSwiped is then called
        // directly instead of through a gesture.
        assertTrue(swipe.getMovementFlags(act.recyclerView, vh) != 0);
        swipe.onSwiped(vh, ItemTouchHelper.LEFT);
        assertEquals(-1, act.adapter.indexOf(done.id));
        assertFalse(DownloadQueue.downloads.containsKey(done.id));
        // A swipe drops the entry and its row but leaves the downloaded file on disk.
        assertTrue(new File(done.filePath).exists());

        // With idle and done already gone, setting a file path on failed makes clear-finished
        // leave one of the two remaining rows.
        failed.filePath = "/x/failed.mp4";
        shadowOf(act).clickMenuItem(R.id.fxdl_act_menu_clear);
        assertEquals(1, act.adapter.getItemCount());

        // The path is cleared again, and select all then selects the single remaining row and
        // shows the delete item.
        failed.filePath = null;
        shadowOf(act).clickMenuItem(R.id.fxdl_act_menu_select);
        assertEquals(1, act.adapter.selectedPositions.size());
        assertTrue(act.optionsMenu.findItem(R.id.fxdl_act_menu_delete).isVisible());
        shadowOf(act).clickMenuItem(R.id.fxdl_act_menu_delete);
        confirm();
        // the rows go at once; the downloads are deleted afterwards on the pool
        for (int i = 0; i < 1500 && DownloadQueue.downloads.containsKey(running.id); i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(0, act.adapter.getItemCount());
        assertFalse(DownloadQueue.downloads.containsKey(running.id));
    }

    /** Adds a download of url as the app does and runs the service it starts. */
    private DownloadInfo download(String title, String url) {
        // Cleared so the new download is not refused because another one is active, as the start
        // test shows.
        running.active = false;
        AppHelpers.speedSettings = null;
        DownloadQueue.addDownload(act, title, url, null, null, -1);
        // Robolectric only records started services, so the service is built by hand and given the
        // recorded intent.
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DlqwertServiceQw.class, start).create().startCommand(0, 1);
        idle();
        // The new entry is looked up by the id the service was started with.
        return DownloadQueue.downloads.get(start.getLongExtra("intent_dl_id", -1));
    }

    /** True while a download thread or a progress tick runs. */
    static boolean busy(String classes) {
        // Matches the class name of each frame on every live thread against the regex.
        for (StackTraceElement[] st : Thread.getAllStackTraces().values())
            for (StackTraceElement e : st) if (e.getClassName().matches(classes)) return true;
        return false;
    }

    static void waitIdle() throws Exception {
        // Polls up to 2000 times at 20 ms, about 40 s, then idles once more to deliver whatever
        // the last threads posted.
        for (int i = 0; i < 2000 && busy("app.download.Download(Task|Chunk)|ads.DownloadProgressTask"); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    @Test
    public void aFinishedRowShowsItsFinishedStateOnly() throws Exception {
        // A local server serves 150,000 zero bytes, and sp_slow_speed_threads is set to 2 before
        // the download starts.
        LoopServer server = new LoopServer();
        server.files.put("/a.bin", new byte[150_000]);
        ActivityGuard.intPref(app, "sp_slow_speed_threads", 2);
        DownloadInfo di = download("a.bin", server.base + "/a.bin");
        // Waiting for filePath and then for the threads ensures the row is read in its final
        // state.
        for (int i = 0; i < 2000 && di.filePath == null; i++) Thread.sleep(20);
        waitIdle();
        server.stop();
        View r = row(di);
        assertTrue(text(r, R.id.fxdl_dl_percent), text(r, R.id.fxdl_dl_percent).contains("Completed"));
        // nothing of the running state: "Building...", time left, percent bar
        assertEquals(View.GONE, r.findViewById(R.id.fxdl_dl_speed).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.fxdl_dl_time).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.fxdl_dl_progress).getVisibility());
    }

    @Test
    public void theStopButtonEndsStoppedWithNoProgressNotificationLeft() throws Exception {
        LoopServer server = new LoopServer();
        server.files.put("/slow.bin", new byte[600_000]);
        // A 50 ms delayMs on a 600,000-byte file keeps the download running long enough for a
        // progress tick and the stop click.
        server.delayMs = 50;
        DownloadInfo di = download("slow.bin", server.base + "/slow.bin");
        // The service start registered this task in pendingIds, and its notifier is replaced
        // before the first tick.
        DownloadTask task = DownloadQueue.pendingIds.get(di.id);
        Thread main = Thread.currentThread();
        java.util.concurrent.atomic.AtomicBoolean held = new java.util.concurrent.atomic.AtomicBoolean();
        // holds the next progress tick inside its notification until the stop click waits for it
        // or the download has ended: a tick that began before the stop must not post after it
        task.notifier = new app.download.DownloadNotifier(new android.content.ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                // compareAndSet holds only the first call from a java.util.Timer thread (named
                // "Timer-N"). It parks in 10 ms steps, up to 2000 times, until the test thread is
                // BLOCKED (the stop click waiting on the tick) or no download thread remains.
                if (Thread.currentThread().getName().startsWith("Timer") && held.compareAndSet(false, true)) {
                    for (int i = 0; i < 2000 && main.getState() != Thread.State.BLOCKED && busy("app.download.Download(Task|Chunk)"); i++)
                        java.util.concurrent.locks.LockSupport.parkNanos(10_000_000);
                }
                return super.getSystemService(name);
            }
        }, di.id);
        // Waits until a tick is being held, so that the stop click below meets it.
        for (int i = 0; i < 1500 && !held.get(); i++) Thread.sleep(10);
        assertTrue(held.get());
        row(di).findViewById(R.id.fxdl_dl_stop).performClick();
        waitIdle();
        server.stop();
        assertTrue(text(row(di), R.id.fxdl_dl_percent), text(row(di), R.id.fxdl_dl_percent).startsWith("Stopped"));
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // After the stop, no notification is left under id 12.
        assertNull(shadowOf(nm).getNotification(12));
    }
}
