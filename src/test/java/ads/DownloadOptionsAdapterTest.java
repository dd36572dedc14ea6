/*
 * A Robolectric test of the quality sheet behind the download page's secondary button. A loopback
 * HTTP server answers size probes: 2048 bytes for /hd.mp4 and 404 for any other path. A video with
 * an hd entry and one other quality is pushed through the page bridge, and the test waits until
 * one row shows a size and the other a retry button. It then selects HD and confirms. The download
 * dialog must carry the HD URL, and the queued download must keep the hd audio URL for merging.
 */
package ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.lee.R;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The quality sheet opened by the download page's second button: rows, size probes, select, Download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadOptionsAdapterTest {

    @Test
    public void sheetProbesSizesAndDownloadsSelectedQuality() throws Exception {
        // Port 0 takes a free port; a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            int len = ex.getRequestURI().getPath().equals("/hd.mp4") ? 2048 : -1;
            if (len < 0) {
                // -1 sends no body, which fails the probe for /gone.mp4.
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.sendResponseHeaders(200, len);
                ex.getResponseBody().write(new byte[len]);
            }
            ex.close();
        });
        server.start();
        try {
            String base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
            WvqwertActivityQw web = WebAdsBridgeTest.openBrowser();
            WebAdsBridge bridge = (WebAdsBridge) shadowOf(web.mainWebView).getJavascriptInterface(WebAdsBridge.INTERFACE);
            JSONObject video = WebAdsBridgeTest.video("Clip", base + "/sd.mp4")
                    .put("hd", new JSONObject().put("url", base + "/hd.mp4").put("name", "HD video").put("quality", "HD").put("label", "720p")
                            .put("url_extra", base + "/hd.m4a"))
                    .put("other_qualities", new JSONArray().put(new JSONObject().put("url", base + "/gone.mp4").put("name", "Low").put("quality", "LQ")));
            // interface_fab delivers the page's video list the same way page script would.
            bridge.interface_callback(new JSONObject().put("interface_id", "interface_fab").put("data_arr", new JSONArray().put(video)).toString());
            WebAdsBridgeTest.idle();
            DownloadFragment f = (DownloadFragment) web.getSupportFragmentManager().findFragmentById(R.id.fragment);
            f.secondaryButton.performClick();
            AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
            RecyclerView rv = firstRecycler(sheet.getWindow().getDecorView());
            // Done when row 0 shows its probed size and row 1 its retry button; layout runs each
            // pass so rows attach.
            for (int i = 0; i < 1500 && !(sized(rv, 0) && retry(rv, 1)); i++) {
                WebAdsBridgeTest.idle();
                layout(rv);
                Thread.sleep(10);
            }
            // Two rows: the hd entry and the single entry in other_qualities.
            assertEquals(2, rv.getAdapter().getItemCount());
            View hd = rv.getChildAt(0);
            assertEquals("HD video", ((TextView) hd.findViewById(R.id.dl_options_radio)).getText().toString());
            TextView label = hd.findViewById(R.id.dl_options_quality_label);
            assertEquals("720p", label.getText().toString());
            // the label's text starts apart from the name's
            assertTrue(label.getLeft() + label.getPaddingLeft() > hd.findViewById(R.id.dl_options_radio).getRight());
            // The 2048-byte response is shown as a size containing "2.0".
            assertTrue(((TextView) hd.findViewById(R.id.dl_options_size_text)).getText().toString().contains("2.0"));
            assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.dl_options_size_retry).getVisibility());
            // Clicking the quality label selects the row.
            hd.findViewById(R.id.dl_options_quality_label).performClick();
            sheet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            WebAdsBridgeTest.idle();
            assertFalse(sheet.isShowing());
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals(base + "/hd.mp4", ((EditText) d.findViewById(R.id.fxdl_dl_dia_url)).getText().toString());
            assertEquals(base + "/hd.m4a", confirmedAudio(d));
        } finally {
            server.stop(0);
        }
    }

    /** Confirms the download dialog d; gives the audio URL its download keeps for the merge (and drops that download). */
    static String confirmedAudio(Dialog d) throws Exception {
        // Waits up to 15 s for the dialog's loading view to go away before reading the URL.
        for (int i = 0; i < 1500 && d.findViewById(R.id.fxdl_dl_dia_loading).getVisibility() == View.VISIBLE; i++) {
            WebAdsBridgeTest.idle();
            Thread.sleep(10);
        }
        String url = ((EditText) d.findViewById(R.id.fxdl_dl_dia_url)).getText().toString();
        d.findViewById(R.id.fxdl_dl_dia_confirm).performClick();
        // Finds the queued download by URL and removes it from the queue so that it does not run,
        // then reads its extra URL from preferences.
        for (app.download.DownloadInfo di : app.download.DownloadQueue.downloads.values())
            if (url.equals(di.url)) {
                app.download.DownloadQueue.downloads.remove(di.id);
                return com.bumptech.glide.AppHelpers.stringPref(d.getContext(), prefs.DownloadKeyUtils.extraKeyForId(di.id), null);
            }
        // null when no queued download has the dialog's URL.
        return null;
    }

    static void layout(View v) {
        // Exact width of 1000 px and at most 2000 px high, then laid out at the measured height.
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1000, v.getMeasuredHeight());
    }

    /**
     * False while the row is not yet attached.
     */
    static boolean sized(RecyclerView rv, int i) {
        return rv.getChildCount() > i && rv.getChildAt(i).findViewById(R.id.dl_options_size_text).getVisibility() == View.VISIBLE;
    }

    static boolean retry(RecyclerView rv, int i) {
        return rv.getChildCount() > i && rv.getChildAt(i).findViewById(R.id.dl_options_size_retry).getVisibility() == View.VISIBLE;
    }

    /**
     * Depth-first; returns the first RecyclerView found, or null.
     */
    static RecyclerView firstRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = firstRecycler(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }
}
