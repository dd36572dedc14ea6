/*
 * Robolectric tests that launch the home screen and then drive AdManager with a JSON ad config.
 * They check where the banner lands, the switch to the backup provider when MobileAds loads fail,
 * the interstitial interval stored in preferences, and the rewarded pop-up that turns off pop-ups.
 * Each test starts from a launched MainActivity. The @After step clears the static load-failure
 * switch and AdManager.instance, so no test sees another's manager or failures. Background work is
 * awaited by idling the main looper, sometimes with real sleeps.
 */
package ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import brivelin.app.lee.AppStart;
import brivelin.app.lee.MainActivity;
import brivelin.app.lee.R;
import com.google.android.gms.ads.MobileAds;
import app.helpers.ActivityGuard;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Banner rotation with backup, the interstitial interval and the rewarded pop-up, on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    MainActivity main;

    @Before
    public void start() throws Exception {
        main = AppStart.launch();
    }

    @After
    public void reset() {
        // The load-failure flag is static; left on, it would make every later test's ad loads
        // fail.
        MobileAds.setTestLoadFailure(false);
        AdManager.instance = null;
    }

    /**
     * Runs every task already queued on the main looper; it does not wait for background threads.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The banner goes into the inner ads_container, not into the outer layout whose visibility is
     * checked.
     */
    ViewGroup slot() {
        return main.findViewById(R.id.ads_container_layout).findViewById(R.id.ads_container);
    }

    /**
     * Interval 300000 ms (five minutes), fb named as backup for banners and interstitials, and
     * banners rotating admob then fb; each provider gets its own unit ids.
     */
    static JSONObject config() throws Exception {
        return new JSONObject().put("fullscreen_interval", "300000").put("banner_up", "fb").put("inter_backup", "fb")
                .put("rotating_banner", new JSONArray().put("admob").put("fb"))
                .put("rotating_inter", new JSONArray().put("admob"))
                .put("admob", new JSONObject().put("banner_id", "b").put("rect_banner_id", "r").put("inter_id", "i"))
                .put("fb", new JSONObject().put("banner_id", "fb-b").put("rect_banner_id", "fb-r").put("inter_id", "fb-i"));
    }

    @Test
    public void homeBannerLoadsIntoAdsContainer() throws Exception {
        // Polls up to 750 × 20 ms = 15 s for the home screen's own manager to place its first
        // banner.
        for (int i = 0; i < 750 && slot().getChildCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(AdManager.instance);
        assertTrue(slot().getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ads_container_layout).getVisibility());
    }

    @Test
    public void failedLoadFallsBackToBackupProvider() throws Exception {
        // With every MobileAds load failing, the admob banner fails and the fb AdView must take
        // the slot.
        MobileAds.setTestLoadFailure(true);
        AdManager manager = new AdManager(main, config());
        AdHolder holder = new AdHolder(main.findViewById(R.id.ads_container_layout), "banner");
        manager.loadNextBanner(main, holder);
        idle();
        assertEquals(1, slot().getChildCount());
        assertTrue(slot().getChildAt(0) instanceof com.facebook.ads.AdView);
        // The holder keeps a reference to the very view it placed.
        assertSame(holder.adView, slot().getChildAt(0));
    }

    @Test
    public void interstitialShownOnlyAfterInterval() throws Exception {
        AdManager manager = new AdManager(main, config());
        manager.preloadInterstitial(main);
        idle();
        // The first call shows and counts 1; the second, made right after, falls inside the 300000
        // ms interval and is skipped.
        manager.showFullscreen(main);
        assertEquals(1, manager.fullscreenCount);
        idle();
        manager.showFullscreen(main);
        assertEquals(1, manager.fullscreenCount);
        // The pref holds the last-shown time in ms; setting it 300001 ms back, one past the
        // interval, lets the next call show.
        ActivityGuard.stringPref(main, "_sp_fullscreen_interval", String.valueOf(System.currentTimeMillis() - 300001));
        manager.showFullscreen(main);
        assertEquals(2, manager.fullscreenCount);
    }

    @Test
    public void absentOrNonNumericIntervalKeepsTheFiveMinuteDefault() throws Exception {
        JSONObject cfg = config();
        cfg.remove("fullscreen_interval");
        // An absent key and the non-numeric "soon" both keep 300000; "60000" parses to 60000.
        assertEquals(300000L, new AdManager(main, cfg).fullscreenIntervalMs);
        assertEquals(300000L, new AdManager(main, cfg.put("fullscreen_interval", "soon")).fullscreenIntervalMs);
        assertEquals(60000L, new AdManager(main, cfg.put("fullscreen_interval", "60000")).fullscreenIntervalMs);
    }

    @Test
    public void rewardedPopupWithoutShowAtLeavesTheSlotToTheBanner() throws Exception {
        // pops_up_removal has no ui_show_at here, so a rewarded ad loads but the pop-up never
        // appears.
        AdManager manager = new AdManager(main, config().put("pops_up_removal", new JSONObject().put("reward_ads", "admob").put("reward_id", "rw")));
        AdHolder holder = new AdHolder(main.findViewById(R.id.ads_container_layout), "banner");
        manager.loadNextBanner(main, holder);
        idle();
        assertNotNull(manager.admobConfig.rewardedAd);
        manager.loadNextBanner(main, holder);
        assertEquals(View.GONE, main.findViewById(R.id.pops_up_remove).getVisibility());
    }

    @Test
    public void rewardedPopupRemovesPopupsForRewardDuration() throws Exception {
        // With ui_show_after 0 and ui_show_at 2, the pop-up is still hidden on the second banner
        // load and shows on the third.
        JSONObject cfg = config().put("pops_up_removal", new JSONObject().put("reward_ads", "admob").put("reward_id", "rw")
                .put("ui_show_after", 0).put("ui_show_at", 2).put("reward_duration", "600000").put("reward_removed_msg", "No pop-ups now"));
        AdManager manager = new AdManager(main, cfg);
        AdHolder holder = new AdHolder(main.findViewById(R.id.ads_container_layout), "banner");
        manager.loadNextBanner(main, holder);
        idle();
        manager.loadNextBanner(main, holder);
        View popup = main.findViewById(R.id.pops_up_remove);
        assertEquals(View.GONE, popup.getVisibility());
        manager.loadNextBanner(main, holder);
        assertEquals(View.VISIBLE, popup.getVisibility());
        manager.preloadInterstitial(main);
        idle();
        // Clicking the button plays the loaded rewarded ad; afterwards the pop-up hides and
        // _pops_up_removal is stored.
        popup.findViewById(R.id.pops_up_remove_btn).performClick();
        idle();
        assertEquals(View.GONE, popup.getVisibility());
        assertNotNull(ActivityGuard.stringPref(main, "_pops_up_removal", null));
        // Reward data is written off the main thread, so poll up to 1500 × 10 ms for its "1_"
        // prefix.
        for (int i = 0; i < 1500 && !app.concurrent.AppUtils.getRewardData(main).startsWith("1_"); i++) Thread.sleep(10);
        assertEquals("1_null", app.concurrent.AppUtils.getRewardData(main)); // the watched ad earned a reward point
        assertTrue(WebAdsBridgeTest.dialogText(), WebAdsBridgeTest.dialogText().contains("No pop-ups now"));
        int shown = manager.fullscreenCount;
        // "_remove" in the interval pref makes showFullscreen skip, so the count does not change.
        ActivityGuard.stringPref(main, "_sp_fullscreen_interval", "_remove");
        manager.showFullscreen(main);
        assertEquals(shown, manager.fullscreenCount);
        idle();
        // While the reward lasts, further banner loads keep the pop-up hidden.
        manager.loadNextBanner(main, holder);
        assertEquals(View.GONE, popup.getVisibility());
    }
}
