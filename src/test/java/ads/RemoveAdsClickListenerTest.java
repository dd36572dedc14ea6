/*
 * Robolectric tests of the remove-ads dialog opened from the home menu. A restore with no purchase
 * must report an error and keep ads. A purchase of remove_ads must store the removal flag so that
 * a later launch never creates AdManager. Static init data, the manager and the test purchase list
 * are cleared around each test.
 */
package ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import app.config.AdConfig;
import brivelin.app.lee.AppStart;
import brivelin.app.lee.MainActivity;
import brivelin.app.lee.R;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import app.helpers.ActivityGuard;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home menu's remove-ads dialog: buy and restore through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsClickListenerTest {

    @After
    public void reset() {
        // Test purchases are static; left set, they would turn later restores into successes.
        BillingClient.setTestPurchases(null);
        AdManager.instance = null;
    }

    /**
     * Clearing both statics makes the launch load config and decide on ads afresh.
     */
    static MainActivity start() throws Exception {
        AdConfig.initData = null;
        AdManager.instance = null;
        return AppStart.launch();
    }

    static String press(MainActivity main, int button) throws Exception {
        shadowOf(main).clickMenuItem(R.id.main_act_remove_ads);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        String text = "";
        // Polls up to 15 s until a dialog mentions Purchase or Restoration.
        for (int i = 0; i < 1500 && !text.contains("Purchase") && !text.contains("Restoration"); i++) {
            WebAdsBridgeTest.idle();
            Thread.sleep(10);
            text = WebAdsBridgeTest.dialogText();
        }
        return text;
    }

    @Test
    public void restoreWithoutPurchaseKeepsAds() throws Exception {
        MainActivity main = start();
        String text = press(main, R.id.ads_restore_purchase);
        assertTrue(text, text.contains("Restoration Error"));
        assertNull(ActivityGuard.stringPref(main, "sp_ads_remove", null));
        // Ads stay, so the home screen still created a manager.
        assertNotNull(AdManager.instance);
    }

    @Test
    public void testPurchaseRemovesAds() throws Exception {
        // A remove_ads purchase in state 1 that is already acknowledged.
        BillingClient.setTestPurchases(Collections.singletonList(new Purchase(
                "{\"productId\":\"remove_ads\",\"purchaseState\":1,\"purchaseToken\":\"t\",\"acknowledged\":true}", "")));
        MainActivity main = start();
        String text = press(main, R.id.ads_new_purchase);
        assertTrue(text, text.contains("Purchase Successful"));
        assertEquals("ph_ads_removed_ok", ActivityGuard.stringPref(main, "sp_ads_remove", null));
        // Relaunches, then idles 60 × 20 ms to give any ad setup time to run.
        start();
        for (int i = 0; i < 60; i++) {
            WebAdsBridgeTest.idle();
            Thread.sleep(20);
        }
        assertNull(AdManager.instance);
    }
}
