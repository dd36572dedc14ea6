/*
 * Starts the app through AppStart.launch against a locally served config and checks what start-up
 * leaves behind: the fetched config in AdConfig.initData, the home screen buttons and a posted
 * notification. Other tests serve a changed config from their own HttpServer, drive EmojiCompat's
 * init callbacks through MultiTaskRunnable, or write a stamp before launch, and each checks
 * whether ads.AdManager.instance was created. The state involved lives in static fields shared by
 * all tests, and ConfigServer is stopped after each test.
 */
package brivelin.app.lee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

import app.config.AdConfig;
import app.results.MultiTaskRunnable;
import com.sun.net.httpserver.HttpServer;
import config.ConfigServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @After
    public void stopServer() {
        // Runs after every test, including one whose assertions failed.
        ConfigServer.stop();
    }

    @Test
    public void launchFetchesTheServedConfigAndShowsTheHomeScreen() throws Exception {
        // The counter may already be above zero from earlier tests in the same run, so only an
        // increase shows that this launch fetched.
        int before = ConfigServer.requests;
        MainActivity main = AppStart.launch();

        assertTrue(ConfigServer.requests > before);
        assertNotNull(AdConfig.initData);
        // "local" is the ver_name the test expects from the served config.
        assertEquals("local", AdConfig.initData.getString("ver_name"));
        for (int id : new int[] {R.id.download_input_go, R.id.show_tutorial_download, R.id.show_tutorial_download_fb}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The message names the clipboard service notification, but any posted notification makes
        // this pass.
        assertTrue("clipboard service notification", shadowOf(nm).size() > 0);
    }

    @Test
    public void withoutSimTheNoAdsListMatchesTheLocaleCountry() throws Exception {
        MainActivity main = AppStart.launch();
        TelephonyManager tm = main.getSystemService(TelephonyManager.class);
        // With empty SIM and network countries, only the locale is left to give the country;
        // Robolectric defaults to a US locale, which matches "us" in the no_ads list below.
        shadowOf(tm).setSimCountryIso("");
        shadowOf(tm).setNetworkCountryIso("");
        // The body is the file found at ConfigServer.JSON, with no_ads replaced by a one-entry
        // list.
        byte[] body = new JSONObject(new String(Files.readAllBytes(ConfigServer.JSON), StandardCharsets.UTF_8))
                .put("no_ads", new JSONArray().put("us")).toString().getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free loopback port, which is read back through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path gets the same body; the length goes in the headers before the write, and
        // close ends the exchange.
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            MainActivity.initUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/init.json";
            // Cleared here so the final assertNull shows that this re-init made no AdManager.
            ads.AdManager.instance = null;
            MainActivity.resetAndInit(main, null);
            // The fetch finishes away from the test thread; each round runs pending main-looper
            // work and sleeps 20 ms, for at most 750 rounds, about 15 s.
            for (int i = 0; i < 750 && AdConfig.initData == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertNotNull(AdConfig.initData);
            assertNull(ads.AdManager.instance);
        } finally {
            // Stopped in finally so a failing assertion does not leave the port bound.
            server.stop(0);
        }
    }

    @Test
    public void emojiInitDispatcherTellsSuccessFromFailure() {
        StringBuilder calls = new StringBuilder();
        EmojiCompat.InitCallback callback = new EmojiCompat.InitCallback() {
            @Override
            public void onInitialized() {
                calls.append("ok ");
            }

            @Override
            public void onFailed(Throwable throwable) {
                calls.append("failed ").append(throwable.getMessage());
            }
        };
        // The one-callback form with LOAD_STATE_SUCCEEDED calls onInitialized. The list form with
        // LOAD_STATE_FAILED calls onFailed with the given exception, so the log reads "ok failed
        // no font" in that order.
        new MultiTaskRunnable(callback, EmojiCompat.LOAD_STATE_SUCCEEDED).run();
        new MultiTaskRunnable(Collections.singletonList(callback), EmojiCompat.LOAD_STATE_FAILED, new Exception("no font")).run();
        assertEquals("ok failed no font", calls.toString());
    }

    @Test
    public void redeemedRewardPointsKeepTheAdsOffAtStart() throws Exception {
        ads.AdManager.instance = null;
        // The writer runs synchronously before launch with 5 and a time one minute in the past,
        // and launch must then leave AdManager.instance unset.
        new ads.CacheStampWriter(new java.lang.ref.WeakReference<>(RuntimeEnvironment.getApplication()), 5, System.currentTimeMillis() - 60000).run();
        AppStart.launch();
        assertNull(ads.AdManager.instance);
    }
}
