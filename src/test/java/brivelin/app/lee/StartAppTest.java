package brivelin.app.lee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.view.View;

import app.config.AdConfig;
import config.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @After
    public void stopServer() {
        ConfigServer.stop();
    }

    @Test
    public void launchFetchesTheServedConfigAndShowsTheHomeScreen() throws Exception {
        int before = ConfigServer.requests;
        MainActivity main = AppStart.launch();

        assertTrue(ConfigServer.requests > before);
        assertNotNull(AdConfig.initData);
        assertEquals("local", AdConfig.initData.getString("ver_name"));
        for (int id : new int[] {R.id.download_input_go, R.id.show_tutorial_download, R.id.show_tutorial_download_fb}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertTrue("clipboard service notification", shadowOf(nm).size() > 0);
    }

    @Test
    public void redeemedRewardPointsKeepTheAdsOffAtStart() throws Exception {
        ads.AdManager.instance = null;
        new ads.CacheStampWriter(new java.lang.ref.WeakReference<>(RuntimeEnvironment.getApplication()), 5, System.currentTimeMillis() - 60000).run();
        AppStart.launch();
        assertNull(ads.AdManager.instance);
    }
}
