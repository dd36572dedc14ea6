/*
 * Blocking HTTP helpers for downloads. fetchFileSize makes a single request and reads
 * Content-Length. downloadFollowingRedirects is the chunk engine. open builds each request with
 * the shared user agent, headers, cookies, referrer and Range, and walks redirects by hand. copy
 * streams the body while watching the task's stopped flag. The result's error text and resumable
 * flag tell the caller how the chunk ended, and every path closes its streams and disconnects in
 * finally.
 */
package network;

import android.content.Context;

import app.concurrent.AppUtils;
import app.download.DownloadInfo;
import app.download.DownloadTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import requests.ChunkRequest;
import results.ChunkResult;

/**
 * HTTP core of the downloads.
 */
public class NetworkUtils {
    /**
     * Server switch that offers the file-size row in the download dialog ("show_file_size_main").
     */
    public static boolean fileSizeToggle = true;

    /** Blocking: the size of url from its Content-Length, with the app's user agent and headers. */
    public static model.SizeResult fetchFileSize(String url) {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            // The 15 s timeouts bound the lookup, so the thread does not wait indefinitely on a
            // silent server.
            con.setConnectTimeout(15000);
            con.setReadTimeout(15000);
            if (AppUtils.userAgent != null)
                con.setRequestProperty("User-Agent", AppUtils.userAgent);
            if (AppUtils.headers != null)
                for (Map.Entry<String, String> e : AppUtils.headers.entrySet())
                    con.setRequestProperty(e.getKey(), e.getValue());
            int code = con.getResponseCode();
            // Any code outside 2xx, such as 404, is reported as an error with size -1.
            if (code / 100 != 2)
                return new model.SizeResult(-1, "HTTP response code - " + code);
            // A missing Content-Length gives -1 with no error, meaning the size is unknown.
            return new model.SizeResult(con.getContentLengthLong(), null);
        } catch (IOException e) {
            // String.valueOf turns a null exception message into the text "null" instead of
            // throwing.
            return new model.SizeResult(-1, String.valueOf(e.getMessage()));
        } finally {
            if (con != null)
                con.disconnect();
        }
    }

    /** True when the device has a connected network. */
    public static boolean isConnected(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager or no active network counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * The size row is filled automatically unless the user switched it off ("sp_show_fs").
     */
    public static boolean isFileSizeEnabled(Context c) {
        // Both the server switch and the user preference must allow the size row; a missing
        // preference counts as on.
        return fileSizeToggle && !"sp_show_fs_no".equals(app.helpers.ActivityGuard.stringPref(c, "sp_show_fs", null));
    }

    /**
     * Opens url with the app's headers and the given Range, following redirects by hand (also
     * across http/https). The returned connection has its response code read; result.url is set
     * to the final URL.
     */
    static HttpURLConnection open(ChunkRequest req, String referrer, ChunkResult result) throws IOException {
        String url = req.url;
        // HttpURLConnection does not follow redirects between http and https, so hops are walked
        // here; after 20 hops the request fails.
        for (int hops = 0; hops < 20; hops++) {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            // With automatic redirects off, the loop reapplies Range, cookies and referrer on
            // every hop.
            con.setInstanceFollowRedirects(false);
            con.setConnectTimeout(30000);
            con.setReadTimeout(30000);
            if (AppUtils.userAgent != null) {
                con.setRequestProperty("User-Agent", AppUtils.userAgent);
            }
            if (AppUtils.headers != null) {
                for (Map.Entry<String, String> e : AppUtils.headers.entrySet()) {
                    con.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if (AppUtils.cookies != null) {
                con.setRequestProperty("Cookie", AppUtils.cookies);
            }
            if (referrer != null && !referrer.isEmpty()) {
                con.setRequestProperty("Referer", referrer);
            }
            if (req.start >= 0) {
                // Example: start 0 and end 10 send bytes=0-10 (11 bytes). End -1 leaves the range
                // open, as in bytes=5000-.
                con.setRequestProperty("Range", "bytes=" + req.start + "-" + (req.end >= 0 ? String.valueOf(req.end) : ""));
            }
            int code = con.getResponseCode();
            // 304 carries no new location, so it is returned like a normal answer.
            if (code >= 300 && code < 400 && code != 304) {
                String location = con.getHeaderField("Location");
                con.disconnect();
                if (location == null) {
                    throw new IOException("Redirect without location (HTTP " + code + ")");
                }
                // Location is resolved against the current URL, so relative redirects such as
                // /file also work.
                url = new URL(new URL(url), location).toString();
                continue;
            }
            result.url = url;
            return con;
        }
        throw new IOException("Too many redirects");
    }

    /**
     * Copies the body to out until it ends or the task is stopped; returns the bytes written.
     */
    static long copy(InputStream in, Object out, DownloadTask task) throws IOException {
        // The buffer is 8 KiB. stopped is checked before each read, so a stop ends the copy within
        // one buffer.
        byte[] buf = new byte[8192];
        long total = 0;
        int n;
        while (!task.stopped && (n = in.read(buf)) != -1) {
            if (out instanceof RandomAccessFile) {
                ((RandomAccessFile) out).write(buf, 0, n);
            } else {
                ((FileOutputStream) out).write(buf, 0, n);
            }
            total += n;
        }
        return total;
    }

    /**
     * With out set, appends the range's body to it ("MISMATCHED_ERROR" when the server sends
     * another range or a short body). With out null: the (0, 10) probe sets totalSize and
     * resumable, and where the server gives no ranges it writes the whole file to the task's part
     * path; (-1, -1) writes the whole body there.
     */
    public static ChunkResult downloadFollowingRedirects(ChunkRequest req, DownloadTask task, RandomAccessFile out) {
        ChunkResult result = new ChunkResult(req.url);
        DownloadInfo di = task.downloadInfo;
        HttpURLConnection con = null;
        InputStream in = null;
        FileOutputStream fos = null;
        try {
            con = open(req, di.referrer, result);
            int code = con.getResponseCode();
            // Codes 400 and up are reported with the status text, and no body is read.
            if (code >= 400) {
                result.error = "HTTP error " + code + " (" + con.getResponseMessage() + ")";
                return result;
            }
            in = con.getInputStream();
            if (out != null) {
                // The range is inclusive: start 1000 and end 1999 expect 1000 bytes.
                long expected = req.end - req.start + 1;
                // A 200 answer to a range starting past zero carries the file from byte 0, which
                // must not be appended to the part.
                if (code != 206 && req.start > 0) {
                    result.error = "MISMATCHED_ERROR";
                    return result;
                }
                long got = copy(in, out, task);
                // A stopped copy is short by design and is not a mismatch, and an open-ended range
                // has no length to compare.
                if (!task.stopped && req.end >= 0 && got != expected) {
                    result.error = "MISMATCHED_ERROR";
                }
                result.resumable = code == 206;
                return result;
            }
            // The (-1, -1) request stores the whole body in the task's chunk file without probing.
            if (req.start == -1) {
                fos = new FileOutputStream(DownloadTask.chunkFilePath(di.id, task.mergeState));
                copy(in, fos, task);
                return result;
            }
            if (code == 206) {
                // "bytes 0-10/12345"; "*" means the size is unknown.
                String range = con.getHeaderField("Content-Range");
                long total = -1;
                if (range != null && range.indexOf('/') != -1) {
                    try {
                        total = Long.parseLong(range.substring(range.indexOf('/') + 1).trim());
                    } catch (NumberFormatException e) {
                        total = -1;
                    }
                }
                di.totalSize = total;
                // Parts (and "Resume") only when the size is known.
                di.resumable = total != -1;
                // The server honoured the range, so result.resumable is true even when the total
                // is unknown.
                result.resumable = true;
                return result;
            }
            // No ranges: this answer is the whole file.
            di.totalSize = con.getContentLengthLong();
            di.resumable = false;
            result.resumable = false;
            fos = new FileOutputStream(DownloadTask.chunkFilePath(di.id, task.mergeState));
            long got = copy(in, fos, task);
            if (!task.stopped && di.totalSize >= 0 && got != di.totalSize) {
                result.error = "MISMATCHED_ERROR";
            }
            return result;
        } catch (IOException e) {
            // Failures become error text of the form "SocketTimeoutException: message" instead of
            // propagating.
            result.error = e.getClass().getSimpleName() + ": " + e.getMessage();
            return result;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
