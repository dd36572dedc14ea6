/*
 * Runs the download engine end to end. Downloads are queued with DownloadQueue.addDownload, then
 * runNext replays the recorded service start intent into DlqwertServiceQw and waits until the task
 * and its part threads have finished. A LoopServer on loopback serves byte arrays and logs each
 * request as path and range. That log lets tests check how a file was split, resumed and retried.
 * The tests cover ranged parts and resume, servers without ranges or size, rollback after a short
 * answer, audio merging and mp3 conversion through ffmpeg, stopping, and notifications.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import app.concurrent.AppUtils;
import app.helpers.ActivityGuard;
import app.helpers.CompatUtils;
import brivelin.app.lee.R;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.lee.dlqwert.DlqwertNotiActQw;
import brivelin.app.lee.dlqwert.DlqwertServiceQw;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download engine run through DlqwertServiceQw against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    private Application app;
    private LoopServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Static queue state is reset and the saved tasks are reloaded, so every test starts from
        // what is stored rather than from the previous test's map.
        DownloadQueue.downloads = null;
        DownloadQueue.pendingIds.clear();
        DlqwertActivityQw.instance = null;
        CompatUtils.loadDownloadTasks(app);
        // no server override of the speed settings (an earlier start may have left one): the user's own apply
        com.bumptech.glide.AppHelpers.speedSettings = null;
        server = new LoopServer();
    }

    @After
    public void tearDown() {
        // The server is stopped after every test, including failing ones.
        server.stop();
    }

    /**
     * Seeding Random with n makes the content depend only on the length, so a given size always
     * yields the same bytes.
     */
    static byte[] bytes(int n) {
        byte[] b = new byte[n];
        new Random(n).nextBytes(b);
        return b;
    }

    /**
     * Finds a download id by title, failing the test when no entry has that title.
     */
    static long idOf(String title) {
        for (DownloadInfo di : DownloadQueue.downloads.values()) {
            if (title.equals(di.title)) return di.id;
        }
        throw new AssertionError("no download " + title);
    }

    /** Runs the service for the next start intent the app queued and waits until its task ends. */
    static DownloadInfo runNext(Context app) throws Exception {
        // Takes the oldest recorded start intent, so calling this twice runs downloads in the
        // order their starts were issued.
        Intent start = shadowOf((Application) app).getNextStartedService();
        assertEquals("action_download", start.getAction());
        long id = start.getLongExtra("intent_dl_id", -1);
        // Creating the service and delivering the intent starts the engine on its own threads;
        // completion means the pending entry is gone and no engine thread remains.
        Robolectric.buildService(DlqwertServiceQw.class, start).create().startCommand(0, 1);
        DownloadInfo di = DownloadQueue.downloads.get(id);
        waitFor(() -> !DownloadQueue.pendingIds.containsKey(id) && !engineRunning());
        return di;
    }

    /** True while a download thread (task or part) is still alive. */
    static boolean engineRunning() {
        // Scans every live thread's stack for a frame in DownloadTask or DownloadChunk.
        for (StackTraceElement[] st : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : st) {
                if (e.getClassName().matches("app.download.Download(Task|Chunk)")) return true;
            }
        }
        return false;
    }

    interface Cond {
        boolean ok();
    }

    static void waitFor(Cond c) throws Exception {
        // Fails after 40 seconds; each round idles the main looper so posted callbacks run, then
        // sleeps 20 ms.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(40);
        while (!c.ok()) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A final idle delivers callbacks posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void partsFetchedWithRangesResumedJoinedMovedAndNextStarted() throws Exception {
        byte[] body = bytes(200_000);
        server.files.put("/big.bin", body);
        // Three threads split the 200000 bytes into 0-66665, 66666-133331 and 133332-199999.
        ActivityGuard.intPref(app, "sp_slow_speed_threads", 3);
        // 60 KB per request: each part comes in pieces
        ActivityGuard.intPref(app, "sp_slow_speed_chunks", 60);
        DownloadQueue.addDownload(app, "big.bin", server.base + "/big.bin", null, null, -1);
        DownloadQueue.addDownload(app, "next.bin", server.base + "/big.bin", null, null, -1);
        long id = idOf("big.bin");
        // first part already holds 1000 bytes from an earlier run
        File part = new File(DownloadTask.chunkDirPath(id), "0-66665.fxdl");
        part.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(body, 0, 1000);
        }

        DownloadInfo di = runNext(app);

        assertNull(di.error);
        File done = new File(DownloadQueue.saveDirectory, "big.bin");
        assertEquals(done.getAbsolutePath(), di.filePath);
        assertArrayEquals(body, Files.readAllBytes(done.toPath()));
        // The part folder is removed once the parts are joined into the saved file.
        assertFalse(new File(DownloadTask.chunkDirPath(id)).exists());
        // bytes=0-10 is a small 11-byte request. The other ranges show the resume at 1000,
        // requests spanning start to start plus 61440 (1000-62440), the remainder 62441-66665
        // closing part 0, and the last part starting at 133332.
        assertTrue(server.requests.toString(), server.requests.containsAll(Arrays.asList(
                "/big.bin bytes=0-10", "/big.bin bytes=1000-62440", "/big.bin bytes=62441-66665", "/big.bin bytes=133332-194772")));
        // the queued one is started next
        Intent next = shadowOf(app).peekNextStartedService();
        assertEquals(idOf("next.bin"), next.getLongExtra("intent_dl_id", -1));
        assertTrue(DownloadQueue.downloads.get(idOf("next.bin")).active);
    }

    @Test
    public void wholeFileInOneRequestWithoutRangesOrSize() throws Exception {
        byte[] body = bytes(150_000);
        server.files.put("/a.bin", body);
        ActivityGuard.intPref(app, "sp_slow_speed_threads", 3);
        // In NO_RANGES mode the whole file comes from a single request.
        server.mode = LoopServer.NO_RANGES;
        DownloadQueue.addDownload(app, "a.bin", server.base + "/a.bin", null, null, -1);
        runNext(app);
        assertArrayEquals(body, Files.readAllBytes(new File(DownloadQueue.saveDirectory, "a.bin").toPath()));
        assertEquals(1, server.requests.size());

        server.mode = LoopServer.NO_SIZE;
        server.requests.clear();
        DownloadQueue.addDownload(app, "b.bin", server.base + "/a.bin", null, null, -1);
        DownloadInfo di = runNext(app);
        assertArrayEquals(body, Files.readAllBytes(new File(di.filePath).toPath()));
        // In NO_SIZE mode the small ranged request is followed by a single request with no range,
        // which fetches the whole file.
        assertEquals(Arrays.asList("/a.bin bytes=0-10", "/a.bin null"), server.requests);
    }

    @Test
    public void shortPartAnswerIsRolledBackAndRetried() throws Exception {
        byte[] body = bytes(300_000);
        server.files.put("/m.bin", body);
        // cutOnce makes one answer come 1000 bytes short; the buffer and rollback sizes set how
        // much of the received tail is dropped before the retry.
        server.cutOnce = 1000;
        AppUtils.bufferSize = 102400;
        AppUtils.partialMismatchedTruncateSize = 5120;
        DownloadQueue.addDownload(app, "m.bin", server.base + "/m.bin", null, null, -1);
        DownloadInfo di = runNext(app);
        assertNull(di.error);
        assertArrayEquals(body, Files.readAllBytes(new File(di.filePath).toPath()));
        // 299000 bytes came, the tail was dropped (5120 + 102400) and fetched again
        assertEquals("/m.bin bytes=191480-299999", server.requests.get(2));
    }

    /**
     * Runs the system ffmpeg to make a small media file in dir, with the output path appended as
     * the last argument. Output is merged and drained so the process cannot stall on a full pipe,
     * and a non-zero exit fails the test.
     */
    static byte[] ffmpeg(File dir, String name, String... args) throws Exception {
        File out = new File(dir, name);
        String[] cmd = new String[args.length + 4];
        cmd[0] = "/usr/bin/ffmpeg";
        cmd[1] = "-y";
        cmd[2] = "-loglevel";
        cmd[3] = "error";
        System.arraycopy(args, 0, cmd, 4, args.length);
        String[] full = Arrays.copyOf(cmd, cmd.length + 1);
        full[cmd.length] = out.getAbsolutePath();
        Process p = new ProcessBuilder(full).redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        return Files.readAllBytes(out.toPath());
    }

    /**
     * Given only an input, ffmpeg prints the stream description and exits with an error for the
     * missing output. The exit code is therefore ignored and the printed text is returned for
     * matching.
     */
    static String probe(File f) throws Exception {
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-hide_banner", "-i", f.getAbsolutePath())
                .redirectErrorStream(true).start();
        String s = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        return s;
    }

    @Test
    public void extraAudioMergedAndMp3Converted() throws Exception {
        File tmp = Files.createTempDirectory("media").toFile();
        // Makes a one-second 64x48 mpeg4 video without sound and a one-second aac tone.
        server.files.put("/v.mp4", ffmpeg(tmp, "v.mp4", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=10", "-t", "1", "-c:v", "mpeg4"));
        server.files.put("/a.m4a", ffmpeg(tmp, "a.m4a", "-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-c:a", "aac"));

        // The audio URL passed as the extra source is merged into the video, so the saved clip
        // holds both streams.
        DownloadQueue.addDownload(app, "clip.mp4", server.base + "/v.mp4", null, server.base + "/a.m4a", -1);
        DownloadInfo di = runNext(app);
        assertNull(di.error);
        String info = probe(new File(DownloadQueue.saveDirectory, "clip.mp4"));
        assertTrue(info, info.contains("Video: mpeg4") && info.contains("Audio: aac"));

        // An .mp3 title over an aac source gives a file ffmpeg reports as mp3, so the title's
        // extension decides the output format.
        DownloadQueue.addDownload(app, "tone.mp3", server.base + "/a.m4a", null, null, -1);
        di = runNext(app);
        assertNull(di.error);
        info = probe(new File(DownloadQueue.saveDirectory, "tone.mp3"));
        assertTrue(info, info.contains("Audio: mp3"));
    }

    @Test
    public void closeStopsTheRunningDownload() throws Exception {
        server.files.put("/slow.bin", bytes(300_000));
        // A 50 ms delay keeps the download running long enough for the close to arrive.
        server.delayMs = 50;
        DownloadQueue.addDownload(app, "slow.bin", server.base + "/slow.bin", null, null, -1);
        long id = idOf("slow.bin");
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DlqwertServiceQw.class, start).create().startCommand(0, 1);
        DownloadInfo di = DownloadQueue.downloads.get(id);
        // the progress timer shows percent and speed in the notification
        waitFor(() -> di.percent > 0 && di.statusText != null);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(12));

        Intent close = new Intent(app, DlqwertServiceQw.class).setAction("action_close").putExtra("intent_dl_id", id);
        // A second start with action_close and the same id, through a new service instance, asks
        // the engine to stop.
        Robolectric.buildService(DlqwertServiceQw.class, close).create().startCommand(0, 2);
        // "Stopping" (2) until the part threads notice; they may already have ended (-1)
        assertTrue(di.state == 2 || di.state == -1);
        waitFor(() -> !DownloadQueue.pendingIds.containsKey(id) && !engineRunning());
        // Once all threads end, the state is -1, no file path is set and nothing is left in the
        // save folder.
        assertEquals(-1, di.state);
        assertNull(di.filePath);
        assertFalse(new File(DownloadQueue.saveDirectory, "slow.bin").exists());
    }

    @Test
    public void eachCloseButtonClosesItsOwnDownload() throws Exception {
        DownloadQueue.addDownload(app, "a.bin", "http://h/a", null, null, -1);
        DownloadQueue.addDownload(app, "b.bin", "http://h/b", null, null, -1);
        NotificationHolder a = DownloadNotifier.buildNotification(new DownloadNotifier(app, idOf("a.bin")));
        DownloadNotifier.buildNotification(new DownloadNotifier(app, idOf("b.bin")));
        // Drops the start intents from the two addDownload calls, so the next one read comes from
        // the button.
        shadowOf(app).clearStartedServices();
        // Applying a's remote views and clicking close must send action_close with a's id, even
        // though b's notification was built last.
        a.remoteViews.apply(app, new FrameLayout(app)).findViewById(R.id.fxdl_dl_close).performClick();
        Intent close = shadowOf(app).getNextStartedService();
        assertEquals("action_close", close.getAction());
        assertEquals(idOf("a.bin"), close.getLongExtra("intent_dl_id", -1));
    }

    @Test
    public void finishedAndErrorNotificationsOpenTheDownloadsScreen() throws Exception {
        server.files.put("/n.bin", bytes(20_000));
        DownloadQueue.addDownload(app, "n.bin", server.base + "/n.bin", null, null, -1);
        DownloadQueue.addDownload(app, "bad.bin", server.base + "/n.bin", null, null, -1);
        long bad = idOf("bad.bin");
        // the part folder cannot be made: a file stands in its place
        new File(DownloadTask.chunkDirPath(bad)).createNewFile();
        // n.bin runs first because it was added first; bad.bin, queued behind it, then fails when
        // its part folder can't be made.
        DownloadInfo ok = runNext(app);
        DownloadInfo err = runNext(app);
        assertEquals("FileNotFoundException on DlChunks[@run]", err.error);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification done = shadowOf(nm).getNotification(DownloadNotifier.toNotificationId(ok.id));
        Notification failed = shadowOf(nm).getNotification(DownloadNotifier.toNotificationId(bad));
        assertNotNull(failed);
        // The failure carries the error icon and the finished download the done icon.
        assertEquals(android.R.drawable.stat_notify_error, failed.icon);
        assertEquals(android.R.drawable.stat_sys_download_done, done.icon);

        // Tapping the finished notification opens DlqwertNotiActQw, which forwards to the
        // downloads screen with the download id and finishes itself.
        Intent tap = shadowOf(done.contentIntent).getSavedIntent();
        DlqwertNotiActQw noti = Robolectric.buildActivity(DlqwertNotiActQw.class, tap).setup().get();
        Intent screen = shadowOf(noti).getNextStartedActivity();
        assertEquals(DlqwertActivityQw.class.getName(), screen.getComponent().getClassName());
        assertEquals(ok.id, screen.getLongExtra("intent_dl_id", -1));
        assertTrue(noti.isFinishing());
    }
}
