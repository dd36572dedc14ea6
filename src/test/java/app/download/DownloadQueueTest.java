/*
 * Tests the download queue: which of several added downloads starts, how the rest wait, what
 * survives reloading the saved tasks, and the download dialog's confirm path. DownloadQueue and
 * DlqwertActivityQw keep static fields, so setUp clears them before each test to keep entries from
 * earlier tests out.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.helpers.ActivityGuard;
import app.helpers.CompatUtils;
import brivelin.app.lee.R;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import prefs.DownloadKeyUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Null makes the next loadDownloadTasks rebuild the map from storage, as the reload step
        // below relies on.
        DownloadQueue.downloads = null;
        DownloadQueue.pendingIds.clear();
        DlqwertActivityQw.instance = null;
    }

    @Test
    public void oneActiveRestQueuedInOrderAndReloadedAfterRestart() {
        CompatUtils.loadDownloadTasks(app);
        com.bumptech.glide.AppHelpers.speedSettings = null; // no server default: the user's 3 threads apply
        // The thread count saved here becomes each new download's chunkCount, checked as 3 after
        // the reload.
        ActivityGuard.intPref(app, "sp_slow_speed_threads", 3);
        DownloadQueue.addDownload(app, "a.mp4", "http://h/a", "http://from", null, -1);
        DownloadQueue.addDownload(app, "b.mp4", "http://h/b", null, null, -1);
        DownloadQueue.addDownload(app, "c.mp4", "http://h/c", null, null, -1);
        DownloadInfo a = DownloadQueue.downloads.get(DownloadTaskTest.idOf("a.mp4"));
        DownloadInfo b = DownloadQueue.downloads.get(DownloadTaskTest.idOf("b.mp4"));
        DownloadInfo c = DownloadQueue.downloads.get(DownloadTaskTest.idOf("c.mp4"));
        // Only the first download added is active and started (state 1, queuedAt -1). b and c get
        // increasing queue times, so they keep insertion order, and just one service start is
        // issued.
        assertEquals(a.id, DownloadQueue.findActiveId());
        assertTrue(a.active && a.queuedAt == -1 && a.state == 1);
        assertTrue(b.queuedAt != -1 && b.queuedAt < c.queuedAt && !b.active);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(a.id, start.getLongExtra("intent_dl_id", -1));
        assertNull(shadowOf(app).getNextStartedService());

        // Dropping the in-memory map and loading again shows that title, URL, referrer and chunk
        // count were saved, while no entry comes back active.
        DownloadQueue.downloads = null;
        CompatUtils.loadDownloadTasks(app);
        assertEquals(3, DownloadQueue.downloads.size());
        DownloadInfo again = DownloadQueue.downloads.get(a.id);
        assertEquals("a.mp4", again.title);
        assertEquals("http://h/a", again.url);
        assertEquals("http://from", again.referrer);
        assertEquals(3, again.chunkCount);
        assertEquals(-1, DownloadQueue.findActiveId());
    }

    @Test
    public void dialogConfirmCleansTheNameAndStartsTheDownload() throws Exception {
        AppCompatActivity act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The quality argument holds two parts separated by <PHSPLIT>; with it and a duration
        // given, both option rows are shown.
        DownloadDialog dialog = new DownloadDialog(act, "clip.mp4", android.net.Uri.parse("http://h/v.mp4"),
                "http://h/audio.m4a", "http://page", "1.0 MB", "0:10", "720p<PHSPLIT>HD");
        // The dialog fills its content asynchronously, so the loop polls up to 1500 × 10 ms until
        // its loaded flag is set.
        for (int i = 0; i < 1500 && !dialog.loaded; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, alert.findViewById(R.id.dl_options_quality).getVisibility());
        assertEquals(View.VISIBLE, alert.findViewById(R.id.dl_options_duration).getVisibility());
        ((EditText) alert.findViewById(R.id.fxdl_dl_dia_name)).setText("  my  new/clip__x.MP4 ");
        alert.findViewById(R.id.fxdl_dl_dia_confirm).performClick();

        // The typed name "  my  new/clip__x.MP4 " is stored as "my new_clip_x.mp4": outer spaces
        // are trimmed, doubled spaces and underscores collapse, the slash becomes an underscore,
        // and the extension is lower-cased.
        long id = DownloadTaskTest.idOf("my new_clip_x.mp4");
        DownloadInfo di = DownloadQueue.downloads.get(id);
        assertEquals("http://h/v.mp4", di.url);
        assertEquals("http://page", di.referrer);
        // The separate audio URL is kept in preferences under a key derived from the download id.
        assertEquals("http://h/audio.m4a", com.bumptech.glide.AppHelpers.stringPref(app, DownloadKeyUtils.extraKeyForId(id), null));
        assertEquals(id, shadowOf(app).getNextStartedService().getLongExtra("intent_dl_id", -1));
        assertTrue(!alert.isShowing());
    }
}
