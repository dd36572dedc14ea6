/*
 * Runs an HTTP server on a free loopback port that answers each request from the shared files and
 * redirects maps, so download tests can drive ranged, unranged and unsized transfers. A test fills
 * the maps and sets mode, delayMs and cutOnce, then fetches from base. handle logs every request
 * in requests and answers a redirect with 302 before it looks for a file. A missing path gets 404;
 * otherwise it streams the whole body or the asked range. stop ends the server and interrupts
 * handlers that are still writing.
 */
package app.download;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/** Loopback HTTP server for the download tests: serves byte arrays with or without ranges. */
public final class LoopServer implements HttpHandler {
    /**
     * RANGES honours a Range header with 206 and a full Content-Range. NO_RANGES ignores the
     * header and always sends 200 with the whole body. NO_SIZE honours it but gives * as the total
     * and sends no Content-Length.
     */
    public static final int RANGES = 0, NO_RANGES = 1, NO_SIZE = 2;
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final Map<String, String> redirects = new ConcurrentHashMap<>();
    /** "path Range-header" of every request, in arrival order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public volatile int mode = RANGES;
    /**
     * Pause in milliseconds after every 8192-byte chunk written; 0 writes without pausing.
     */
    public volatile int delayMs;
    /** Bytes the next ranged answer (not the size probe) leaves out once. */
    public volatile int cutOnce;
    private final HttpServer http;
    public final String base;

    public LoopServer() throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        // Port 0 lets the system pick a free port, and base reads the real one back after start.
        http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        http.createContext("/", this);
        // A cached pool serves each exchange on its own thread, so a slow, delayed answer does not
        // hold up the next request.
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        base = "http://" + lo.getHostAddress() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        // shutdownNow interrupts handlers sleeping between chunks, and they end through the caught
        // InterruptedException.
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String range = ex.getRequestHeaders().getFirst("Range");
        // A request without a Range header is logged with the word null, e.g. "/a.bin null".
        requests.add(path + " " + range);
        String loc = redirects.get(path);
        byte[] body = files.get(path);
        // A redirect wins even when the same path also has a file.
        if (loc != null || body == null) {
            if (loc != null) ex.getResponseHeaders().set("Location", loc);
            ex.sendResponseHeaders(loc != null ? 302 : 404, -1);
            ex.close();
            return;
        }
        int start = 0, end = body.length - 1, code = 200;
        if (range != null && mode != NO_RANGES) {
            // Expects "bytes=start-end" or "bytes=start-". "bytes=100-" splits with limit -1 into
            // ["100", ""], so end stays at the last byte, while "bytes=100-199" on a 150-byte body
            // clamps end to 149.
            String[] bounds = range.substring(6).split("-", -1);
            start = Integer.parseInt(bounds[0]);
            if (!bounds[1].isEmpty()) end = Math.min(end, Integer.parseInt(bounds[1]));
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + (mode == NO_SIZE ? "*" : body.length));
        }
        // The size probe bytes=0-10 is never cut. With cutOnce 5 on bytes=100-199, end drops to
        // 194 and 95 bytes go out, while the Content-Range set above still announces 100-199, so
        // this one answer comes up short.
        if (cutOnce > 0 && code == 206 && !"bytes=0-10".equals(range)) {
            end -= cutOnce;
            cutOnce = 0;
        }
        // A length of 0 tells HttpServer to stream without a Content-Length; otherwise it is the
        // exact span, e.g. 100 for 100-199.
        ex.sendResponseHeaders(code, mode == NO_SIZE ? 0 : end - start + 1);
        try (OutputStream out = ex.getResponseBody()) {
            // A 20000-byte body goes out as 8192, 8192 and 3616 bytes.
            for (int i = start; i <= end; i += 8192) {
                out.write(body, i, Math.min(8192, end - i + 1));
                if (delayMs > 0) Thread.sleep(delayMs);
            }
        } catch (IOException | InterruptedException ignored) {
            // the client closed early (size probe, stop)
        }
        ex.close();
    }
}
