/*
 * Robolectric tests of the HTTP request path. A page request through the bridge to a server that
 * always answers 500 must end in an IOException error dialog and leave no loader on screen. A
 * home-screen browse with cleared init data must show its retry message once the reply arrives.
 */
package ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import app.config.AdConfig;
import brivelin.app.lee.AppStart;
import brivelin.app.lee.MainActivity;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Error and message paths of the HTTP call the page and the home screen make. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {

    /**
     * Polls up to 15 s, then returns the dialog text whether or not it matched, so the caller's
     * assertion shows what appeared.
     */
    static String waitDialog(String text) throws Exception {
        for (int i = 0; i < 1500 && !WebAdsBridgeTest.dialogText().contains(text); i++) {
            WebAdsBridgeTest.idle();
            Thread.sleep(10);
        }
        return WebAdsBridgeTest.dialogText();
    }

    @Test
    public void failedPageCallShowsErrorAndDropsLoader() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            // 500 with no body.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        server.start();
        try {
            WvqwertActivityQw web = WebAdsBridgeTest.openBrowser();
            WebAdsBridge bridge = (WebAdsBridge) shadowOf(web.mainWebView).getJavascriptInterface(WebAdsBridge.INTERFACE);
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/x";
            // interface_http asks the app to fetch url and report to callback_id.
            bridge.interface_callback(new JSONObject().put("interface_id", "interface_http").put("data",
                    new JSONObject().put("url", url).put("callback_id", "http_cb_web")).toString());
            String text = waitDialog("IOException on Http");
            assertTrue(text, text.contains("Error"));
            // A showing dialog whose text, with the "|" separators removed, is empty would be the
            // leftover loader.
            for (Dialog d : ShadowDialog.getShownDialogs())
                assertFalse(d.isShowing() && d.findViewById(android.R.id.content) != null
                        && WebAdsBridgeTest.texts(d.getWindow().getDecorView()).replace("|", "").isEmpty());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void reInitShowsItsMessageAfterTheReply() throws Exception {
        MainActivity main = AppStart.launch();
        // With initData cleared, the browse button must fetch init data again before it answers.
        AdConfig.initData = null;
        main.browse_fb(null);
        String text = waitDialog("Please click the BROWSER BUTTON again.");
        assertTrue(text, text.contains("Please click the BROWSER BUTTON again."));
    }
}
