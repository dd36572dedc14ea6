/*
 * Tests the home screen after a full app start against the local config server. It covers what the
 * served config puts on screen (promotion, tutorials, exit dialog), the menu routes, back
 * handling, the save location and the permission gate. Each test begins from AppStart.launch with
 * the init config applied and no leftover started activities. Afterwards the server is stopped and
 * the static exit slot is reset, because static state outlives a test in the same JVM.
 */
package brivelin.app.lee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.config.AdConfig;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;
import config.ConfigServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity main;

    @Before
    public void start() throws Exception {
        // Fails early if the config never arrived within launch's wait.
        main = AppStart.launch();
        assertNotNull(AdConfig.initData);
        // The start itself may queue activities; clearing them means getNextStartedActivity
        // returns only what this test's own action started.
        shadowOf(main).clearNextStartedActivities();
    }

    @After
    public void stopServer() {
        ConfigServer.stop();
        // rateExitSlot is static, so it is cleared to keep one test's exit dialog from carrying
        // into the next.
        AdConfig.rateExitSlot = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutInitDataTheHomeActionsRefetchTheConfigInstead() throws Exception {
        // With the config gone, a home action starts nothing and fetches the config again instead.
        // The server's request counter proves a new request was made, and the wait of up to 15 s
        // lets the config land.
        AdConfig.initData = null;
        int before = ConfigServer.requests;
        main.browse_fb(null);
        assertNull(shadowOf(main).getNextStartedActivity());
        for (int i = 0; i < 750 && AdConfig.initData == null; i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(ConfigServer.requests > before);
        assertNotNull(AdConfig.initData);
    }

    @Test
    public void theServedPromotionOpensItsLinkOnceTapped() {
        android.view.View promo = main.findViewById(R.id.main_act_promotion);
        // The promotion is shown because the served config provides it.
        assertEquals(android.view.View.VISIBLE, promo.getVisibility());
        promo.performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals("https://example.com/apps/editor", view.getDataString());
        // A tap opens the link, hides the banner and stores 1 under promotion_sid.
        assertEquals(android.view.View.GONE, promo.getVisibility());
        assertEquals(1, app.helpers.ActivityGuard.intPref(main, "promotion_sid", -1));
    }

    @Test
    public void openAppWithoutTheFbAppFallsBackToTheBrowser() {
        // Under Robolectric the open-app action ends on the browser activity, flagged with
        // intent_fb_not_installed.
        main.launch_fb(null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WvqwertActivityQw.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("intent_fb_not_installed", false));
    }

    @Test
    public void tutorialButtonsShowTheirConfigTutorial() {
        main.findViewById(R.id.show_tutorial_download_fb).performClick();
        // The dialog is shown through posted work, so the looper runs first.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Title and message come from the served config.
        assertEquals("Download from the app", ((TextView) dialog.findViewById(R.id.dl_tutorial_title)).getText().toString());
        assertEquals("Copy a video link, then paste it here.", ((TextView) dialog.findViewById(R.id.dl_tutorial_msg)).getText().toString());
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        // Each getNextStartedActivity takes one queued intent, so every click is checked before
        // the next one.
        shadowOf(main).clickMenuItem(R.id.main_act_settings);
        assertEquals(InstafbAppSettingsActivityQw.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        shadowOf(main).clickMenuItem(R.id.main_act_folder);
        Intent folder = shadowOf(main).getNextStartedActivity();
        assertEquals(FileqwertFolderActivityQw.class.getName(), folder.getComponent().getClassName());
        // The folder screen opens on the current save location.
        assertEquals(MainActivity.getSaveLocation(main), folder.getStringExtra("dir_path"));
        assertTrue(folder.getBooleanExtra("intent_label_info", false));

        shadowOf(main).clickMenuItem(R.id.main_act_dl_stat);
        assertEquals(DlqwertActivityQw.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        shadowOf(main).clickMenuItem(R.id.main_act_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND in a chooser, and its text carries the app's package id.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=brivelin.app.lee"));
    }

    @Test
    public void removeAdsBuyEndsUnpaid() {
        assertTrue(main.removeAdsItem.isVisible());
        shadowOf(main).clickMenuItem(R.id.main_act_remove_ads);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The buy flow closes the dialog without storing the paid marker.
        dialog.findViewById(R.id.ads_new_purchase).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNotEquals("ph_ads_removed_ok", app.helpers.ActivityGuard.stringPref(main, "sp_ads_remove", null));
    }

    @Test
    public void backPopsAFragmentThenShowsTheExitDialogWhoseButtonFinishes() throws Exception {
        // Opens the container to height 300 and pushes one fragment, as a shown page would.
        main.fragmentContainer.getLayoutParams().height = 300;
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_act_fragment, new Fragment())
                .addToBackStack(null).commit();
        idle();
        // The first back pops the fragment and collapses the container to 0 without finishing.
        main.onBackPressed();
        idle();
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(0, main.fragmentContainer.getLayoutParams().height);
        assertFalse(main.isFinishing());

        main.onBackPressed(); // the served "rate_exit" dialog
        // The exit dialog keeps the activity open until its negative button is pressed, which then
        // finishes it.
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Leaving already?", ((TextView) exit.findViewById(R.id.fb_cust_title)).getText().toString());
        assertFalse(main.isFinishing());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backWithNothingToShowFinishes() {
        // With no exit slot, back finishes at once.
        AdConfig.rateExitSlot = null;
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void saveLocationFallsBackToTheDownloadsFolderUnlessAWritableOneIsStored() throws Exception {
        // An unusable stored path makes getSaveLocation fall back to Downloads/HD FB Downloader,
        // create that folder and store it in place of the bad path.
        app.helpers.ActivityGuard.stringPref(main, "sp_save_loc", "/no/such/dir");
        String loc = MainActivity.getSaveLocation(main);
        File dir = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), "HD FB Downloader");
        assertEquals(dir.getAbsolutePath(), loc);
        assertTrue(dir.isDirectory());
        assertEquals(loc, app.helpers.ActivityGuard.stringPref(main, "sp_save_loc", null));

        // A stored folder that exists is returned as it is.
        File mine = main.getExternalFilesDir("mine");
        mine.mkdirs();
        app.helpers.ActivityGuard.stringPref(main, "sp_save_loc", mine.getAbsolutePath());
        assertEquals(mine.getAbsolutePath(), MainActivity.getSaveLocation(main));
    }

    @Test
    public void deniedPermissionBlocksTheActionsAndItsBarOffersTheSettingsPage() {
        // Denying notifications makes the home action request permissions, which Robolectric
        // records as a started REQUEST_PERMISSIONS activity, and start nothing else.
        shadowOf(main.getApplication()).denyPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        main.browse_fb(null);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Reporting a denial shows a snackbar whose action opens a dialog; that dialog leads to
        // the settings page and names the notification permission.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        idle();
        android.view.View action = main.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Grant Permission", ((TextView) action).getText().toString());
        action.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Go to Permission Settings Page", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("notification"));
    }
}
