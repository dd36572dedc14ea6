package network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.download.DownloadInfo;
import app.download.DownloadQueue;
import app.download.DownloadTask;
import app.download.LoopServer;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import requests.ChunkRequest;
import results.ChunkResult;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    private LoopServer server;
    private DownloadTask task;
    private DownloadInfo di;
    private final byte[] body = new byte[100];

    @Before
    public void setUp() throws Exception {
        server = new LoopServer();
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        server.files.put("/f", body);
        di = new DownloadInfo();
        di.id = 7;
        DownloadQueue.downloads = new HashMap<>();
        DownloadQueue.downloads.put(7L, di);
        DownloadQueue.saveDirectory = Files.createTempDirectory("dl").toString();
        task = new DownloadTask(RuntimeEnvironment.getApplication(), 7);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void followsRelativeAndAbsoluteRedirectsAndReportsHttpErrors() {
        server.redirects.put("/r1", "/r2");
        server.redirects.put("/r2", server.base + "/f");
        server.redirects.put("/loop", "/loop");
        ChunkResult r = NetworkUtils.downloadFollowingRedirects(new ChunkRequest(0, 10, server.base + "/r1"), task, null);
        assertNull(r.error);
        assertEquals(server.base + "/f", r.url);
        assertTrue(r.resumable);
        assertEquals(100, di.totalSize);
        assertTrue(di.completed);

        r = NetworkUtils.downloadFollowingRedirects(new ChunkRequest(0, 10, server.base + "/loop"), task, null);
        assertTrue(r.error, r.error.contains("Too many redirects"));
        r = NetworkUtils.downloadFollowingRedirects(new ChunkRequest(0, 10, server.base + "/none"), task, null);
        assertTrue(r.error, r.error.startsWith("HTTP error 404"));
    }

    @Test
    public void rangeAppendsAndWrongOrShortAnswersAreMismatched() throws Exception {
        File part = new File(DownloadQueue.saveDirectory, "p");
        try (RandomAccessFile out = new RandomAccessFile(part, "rw")) {
            out.write(body, 0, 40);
            ChunkResult r = NetworkUtils.downloadFollowingRedirects(new ChunkRequest(40, 59, server.base + "/f"), task, out);
            assertNull(r.error);
            // asks past the end: the body is shorter than the range
            r = NetworkUtils.downloadFollowingRedirects(new ChunkRequest(60, 149, server.base + "/f"), task, out);
            assertEquals("MISMATCHED_ERROR", r.error);
            server.mode = LoopServer.NO_RANGES;
            long before = out.length();
            r = NetworkUtils.downloadFollowingRedirects(new ChunkRequest(60, 99, server.base + "/f"), task, out);
            assertEquals("MISMATCHED_ERROR", r.error);
            assertEquals(before, out.length());
        }
        assertArrayEquals(body, Files.readAllBytes(part.toPath()));
        assertFalse(new File(DownloadTask.chunkFilePath(7, null)).exists());
    }
}
