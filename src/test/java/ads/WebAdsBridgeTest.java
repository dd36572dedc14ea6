/*
 * Drives the JavaScript bridge that the browser screen registers on its main WebView. Each test
 * calls the bridge's methods directly, as page script would, and checks how the screen responds.
 * Every test starts from a fresh browser activity built from the intent the home screen fires,
 * then reads the bridge back from the shadow WebView by its interface name. Bridge work reaches
 * the main looper, so each call is followed by idle() before the fragment container, dialogs or
 * WebView loads are inspected. Results for the page come back as javascript: URLs carrying ids
 * that getData resolves.
 */
package ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.lee.AppStart;
import brivelin.app.lee.MainActivity;
import brivelin.app.lee.R;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The page's "MYFBJS" bridge in the browser screen opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class WebAdsBridgeTest {

    WvqwertActivityQw web;
    WebAdsBridge bridge;

    /**
     * Follows the real entry path: browse_fb on the home activity starts the browser, and the
     * captured intent is replayed into a fully set-up WvqwertActivityQw so its extras match a real
     * launch.
     */
    static WvqwertActivityQw openBrowser() throws Exception {
        MainActivity main = AppStart.launch();
        main.browse_fb(null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(WvqwertActivityQw.class, intent).setup().get();
    }

    @Before
    public void open() throws Exception {
        web = openBrowser();
        // The bridge is read back from the WebView rather than constructed, so the tests use the
        // exact instance the activity registered under WebAdsBridge.INTERFACE.
        bridge = (WebAdsBridge) shadowOf(web.mainWebView).getJavascriptInterface(WebAdsBridge.INTERFACE);
    }

    static void idle() {
        // Runs every task queued on the paused main looper; bridge work posted to the UI thread
        // takes effect only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the text of every TextView under v, depth first, each followed by '|', so a whole
     * dialog's wording can be searched with contains().
     */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog was shown, so an assertion fails on the missing
        // content rather than with a NullPointerException.
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    /**
     * Builds one video entry in the shape the page sends: title, source page, duration, and an sd
     * object with url, file name, quality and label; the file name is the title plus .mp4, e.g.
     * "Clip one.mp4".
     */
    static JSONObject video(String title, String url) throws Exception {
        return new JSONObject().put("title", title).put("from", "https://example.com/page").put("duration", "01:05")
                .put("sd", new JSONObject().put("url", url).put("name", title + ".mp4").put("quality", "SD").put("label", "360p"));
    }

    void fab(JSONArray arr) throws Exception {
        // Wraps the array as an interface_fab payload, the same JSON string the page passes to
        // interface_callback.
        bridge.interface_callback(new JSONObject().put("interface_id", "interface_fab").put("data_arr", arr).toString());
        idle();
    }

    Fragment shown() {
        // The fragment currently in the R.id.fragment container, or null when none was added.
        return web.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Test
    public void oneVideoShowsDownloadFragmentAndButton1OpensDownloadDialog() throws Exception {
        JSONObject one = video("Clip one", "https://example.com/v/one.mp4");
        // url_extra gives a separate audio stream, which must come through to the download dialog
        // as well.
        one.getJSONObject("sd").put("url_extra", "https://example.com/v/one.m4a");
        fab(new JSONArray().put(one));
        assertTrue(shown() instanceof DownloadFragment);
        View v = shown().getView();
        assertEquals("Clip one", ((TextView) v.findViewById(R.id.act_dls_title)).getText().toString());
        assertEquals("01:05", ((TextView) v.findViewById(R.id.act_dls_duration)).getText().toString());
        TextView btn1 = v.findViewById(R.id.act_dls_btn1);
        assertEquals("Download", btn1.getText().toString());
        assertEquals("Other qualities", ((TextView) v.findViewById(R.id.act_dls_btn2)).getText().toString());
        btn1.performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText url = d.findViewById(R.id.fxdl_dl_dia_url);
        assertEquals("https://example.com/v/one.mp4", url.getText().toString());
        assertEquals("Clip one.mp4", ((EditText) d.findViewById(R.id.fxdl_dl_dia_name)).getText().toString());
        assertEquals("https://example.com/v/one.m4a", DownloadOptionsAdapterTest.confirmedAudio(d));
    }

    @Test
    public void severalVideosShowGrid() throws Exception {
        fab(new JSONArray().put(video("a", "https://example.com/a.mp4")).put(video("b", "https://example.com/b.mp4"))
                .put(video("c", "https://example.com/c.mp4")));
        assertTrue(shown() instanceof VideoListFragment);
        RecyclerView rv = shown().getView().findViewById(R.id.activity_vlist_rv);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Three entries give two columns, while sixty entries give three, so the span count
        // follows the number of videos received.
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // RecyclerView creates no child rows until it is measured and laid out, so an explicit
        // 1000x3000 pass is needed before getChildAt(1) can be clicked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        // Child 1 is the second entry, b, so the detail fragment that replaces the grid must show
        // title b.
        rv.getChildAt(1).performClick();
        idle();
        assertTrue(shown() instanceof DownloadFragment);
        assertEquals("b", ((TextView) shown().getView().findViewById(R.id.act_dls_title)).getText().toString());
    }

    @Test
    public void sixtyVideosGetThreeColumns() throws Exception {
        JSONArray arr = new JSONArray();
        for (int i = 0; i < 60; i++) arr.put(video("v" + i, "https://example.com/" + i + ".mp4"));
        fab(arr);
        RecyclerView rv = shown().getView().findViewById(R.id.activity_vlist_rv);
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
    }

    @Test
    public void buttonsWithoutSourcesHandTheVideoBackToThePage() throws Exception {
        // An entry with only a title and an id carries no sd source.
        JSONObject v = new JSONObject().put("title", "Page video").put("id", "p1");
        fab(new JSONArray().put(v));
        // Without a download source the button calls back into the page instead of opening a
        // dialog: it loads a javascript: URL with task_id dl_btn2 and a data_id.
        shown().getView().findViewById(R.id.act_dls_btn2).performClick();
        String loaded = shadowOf(web.mainWebView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("javascript:") && loaded.contains("\"task_id\":\"dl_btn2\""));
        // Pulls the data_id value out of the loaded script; (?s) lets .* span line breaks in the
        // payload.
        String dataId = loaded.replaceAll("(?s).*\"data_id\":\"([^\"]+)\".*", "$1");
        // Resolving the data_id returns the stored video JSON, which shows that the entry with id
        // p1 was kept for the page.
        assertEquals("p1", new JSONObject(bridge.getData(dataId, true)).getString("id"));
    }

    @Test
    public void noVideosShowsMessage() throws Exception {
        fab(new JSONArray());
        // An empty array adds no fragment and shows a message dialog instead.
        assertNull(shown());
        assertTrue(dialogText(), dialogText().contains("No downloadable videos"));
    }

    @Test
    public void closedAdsFullscreenLeavesNoObserverBehind() {
        // Showing and hiding twice checks that each show does not leave another observer on the
        // shared AdsViewModel live data; after the last hide, none may remain.
        for (int i = 0; i < 2; i++) {
            bridge.show_ads_fullscreen("Ad", null, null);
            idle();
            assertTrue(shown() instanceof AdsFullscreenFragment);
            bridge.hide_ads_fullscreen();
            idle();
        }
        assertFalse(new androidx.lifecycle.ViewModelProvider(web).get(AdsViewModel.class).liveData.hasObservers());
    }

    @Test
    public void httpCallPutsBodyInDataHolderAndCallsPage() throws Exception {
        // Port 0 lets the system pick a free loopback port. The handler echoes the method and the
        // X-T header, so the test can see that the headers from http_request were sent.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api", ex -> {
            byte[] body = ("got " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("X-T")).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/api";
            JSONObject req = new JSONObject().put("id", "req7").put("headers", new JSONObject().put("X-T", "hv"));
            bridge.interface_callback(new JSONObject().put("interface_id", "interface_http").put("data",
                    new JSONObject().put("url", url).put("callback_id", "http_cb_web").put("http_request", req)).toString());
            idle();
            String loaded = null;
            // The request runs off the main thread, so the loop polls up to 750 times at 20 ms,
            // about 15 seconds, idling the looper each round so the result can be loaded into the
            // WebView.
            for (int i = 0; i < 750; i++) {
                idle();
                loaded = shadowOf(web.mainWebView).getLastLoadedUrl();
                if (loaded != null && loaded.contains("req_id")) break;
                Thread.sleep(20);
            }
            // The page callback gets req_id echoing the request's id and res_id pointing to the
            // stored body.
            assertTrue(loaded, loaded.startsWith("javascript:") && loaded.contains("req_id:\"req7\""));
            String resId = loaded.replaceAll("(?s).*res_id:\"([^\"]+)\".*", "$1");
            // Reading with true returns the body, and a following read with false then gets null,
            // so the first read consumed the entry.
            assertEquals("got GET hv", bridge.getData(resId, true));
            assertNull(bridge.getData(resId, false));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void pageColourPaintsTheLoginPanelAndABadOneIsIgnored() {
        // A valid hex colour is applied first. The unparsable one that follows must be ignored,
        // leaving 0xff112233 (the six digits with full alpha) on the login panel root.
        bridge.change_fb_bg("#112233");
        idle();
        bridge.change_fb_bg("not a colour");
        idle();
        assertEquals(0xff112233, ((ColorDrawable) web.fbLoginHelper.root.getBackground()).getColor());
    }

    @Test
    public void loadOnTempLoadsIntoTheHelperWebView() {
        bridge.load_on_temp("https://example.com/one");
        idle();
        assertEquals("https://example.com/one", shadowOf(web.tempWebView).getLastLoadedUrl());
        // The two-argument overload, given 0, loads into the helper WebView just like the
        // one-argument form.
        bridge.load_on_temp("https://example.com/two", 0);
        idle();
        assertEquals("https://example.com/two", shadowOf(web.tempWebView).getLastLoadedUrl());
    }

    @Test
    public void restartAppClearsTheCacheThePageChose() throws Exception {
        // Puts a 4096-byte file in the cache directory so its removal can be observed.
        java.io.File cached = new java.io.File(web.getCacheDir(), "page.bin");
        java.nio.file.Files.write(cached.toPath(), new byte[4096]);
        // Only the third flag is set, and the test then expects the cache file to be gone.
        bridge.restart_app(false, false, true, false);
        // restart_dia brings up the confirmation dialog, and clearing begins once its positive
        // button is clicked.
        bridge.restart_dia();
        idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Deletion happens off the main thread, so the file is polled for up to 250 × 20 ms, about
        // 5 seconds.
        for (int i = 0; i < 250 && cached.exists(); i++) Thread.sleep(20);
        idle();
        assertFalse(cached.exists());
    }
}
