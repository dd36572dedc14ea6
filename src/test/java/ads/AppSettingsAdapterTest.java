/*
 * Robolectric tests that open the settings screen from the home menu and drive its rows: download
 * threads and chunk size, save folder, media scan, cache clearing and reward points. Setup resets
 * the cached media-scan choice, then lays out the whole list so that row() can find every row by
 * its title. Dialogs are read through WebAdsBridgeTest's text helpers. Background results are
 * awaited by polling with looper idles and short sleeps.
 */
package ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.lee.AppStart;
import brivelin.app.lee.InstafbAppSettingsActivityQw;
import brivelin.app.lee.MainActivity;
import brivelin.app.lee.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import app.helpers.ActivityGuard;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings list rows. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsAdapterTest {

    InstafbAppSettingsActivityQw act;
    RecyclerView rv;

    @Before
    public void open() throws Exception {
        // -1 drops the cached choice, so the activity reads it again from preferences.
        FileqwertFolderActivityQw.savedSpMediaAuto = -1; // a new process
        MainActivity main = AppStart.launch();
        shadowOf(main).clickMenuItem(R.id.main_act_settings);
        // The settings screen is built from the intent the menu click started, not launched
        // directly.
        act = Robolectric.buildActivity(InstafbAppSettingsActivityQw.class, shadowOf(main).getNextStartedActivity()).setup().get();
        rv = act.findViewById(R.id.app_settings_rv);
        // 4000 px of height lets every row attach as a child, which row() relies on.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }

    /**
     * Searches attached children only; a row not yet laid out raises an AssertionError naming the
     * title.
     */
    View row(String title) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            if (title.equals(((TextView) v.findViewById(R.id.app_settings_rv_title)).getText().toString())) return v;
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Polls up to 1500 × 10 ms = 15 s, idling the looper each pass, then asserts with the dialog
     * text as the message.
     */
    static void waitFor(String text) throws Exception {
        for (int i = 0; i < 1500 && !WebAdsBridgeTest.dialogText().contains(text); i++) {
            WebAdsBridgeTest.idle();
            Thread.sleep(10);
        }
        assertTrue(WebAdsBridgeTest.dialogText(), WebAdsBridgeTest.dialogText().contains(text));
    }

    @Test
    public void downloadSettingsSavesThreadsAndChunkSize() {
        row("Download settings").performClick();
        WebAdsBridgeTest.idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        java.util.List<SeekBar> bars = new java.util.ArrayList<>();
        // Collected in tree order: the threads bar comes first, the chunk bar second.
        collect(d.getWindow().getDecorView(), bars);
        bars.get(0).setProgress(1);   // one thread: no chunks
        assertEquals(0, bars.get(1).getProgress());
        bars.get(0).setProgress(6);   // more threads: chunks of 200 KB
        assertEquals(200, bars.get(1).getProgress());
        // The positive button stores both values and dismisses the dialog.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WebAdsBridgeTest.idle();
        assertEquals(6, ActivityGuard.intPref(act, "sp_slow_speed_threads", -1));
        assertEquals(200, ActivityGuard.intPref(act, "sp_slow_speed_chunks", -1));
        assertFalse(d.isShowing());
    }

    /**
     * Depth-first over the view tree, so bars keep their layout order.
     */
    static void collect(View v, java.util.List<SeekBar> bars) {
        if (v instanceof SeekBar) bars.add((SeekBar) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), bars);
    }

    @Test
    public void saveFolderPickedInAFreshProcessShowsInItsRow() throws Exception {
        FileqwertFolderActivityQw.rootPath = null; // the file manager was not opened in this process
        app.download.DownloadQueue.downloads = new java.util.HashMap<>(); // nor a download started
        app.download.DownloadQueue.pendingIds.clear();
        // With no SAF roots, the dialog lists only the plain file system.
        app.dialog.SafHelper.safRoots = new String[0];
        // Clips is made beside the save folder, inside its parent; mkdirs returning true shows it
        // did not already exist.
        File clips = new File(new File(MainActivity.getSaveLocation(act)).getParentFile(), "Clips");
        assertTrue(clips.mkdirs());
        row("Download location").performClick();
        waitFor("Save to:");
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = d.findViewById(R.id.lxfm_sto_dia_lv);
        TextView path = d.findViewById(R.id.lxfm_sto_dia_ptext);
        View clipsRow = null;
        // The listing fills in the background; each pass lays the list out at 800 × 1200 so rows
        // attach, until a row titled Clips appears.
        for (int i = 0; i < 1500 && clipsRow == null; i++) {
            WebAdsBridgeTest.idle();
            Thread.sleep(10);
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 1200);
            for (int j = 0; j < list.getChildCount(); j++)
                if (((TextView) list.getChildAt(j).findViewById(R.id.lxfm_sto_lv_title)).getText().toString().equals("Clips")) clipsRow = list.getChildAt(j);
        }
        clipsRow.performClick(); // selects
        clipsRow.performClick(); // opens
        // The path view's tag holds the folder now shown; wait until it equals Clips.
        for (int i = 0; i < 1500 && !clips.getAbsolutePath().equals(path.getTag()); i++) {
            WebAdsBridgeTest.idle();
            Thread.sleep(10);
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WebAdsBridgeTest.idle();
        assertEquals(clips.getAbsolutePath(), ((TextView) row("Download location").findViewById(R.id.app_settings_rv_text)).getText().toString());
    }

    @Test
    public void mediaScanOptionIsOnUnlessSavedOffAndShown() {
        // With no saved choice, media scan reads as on.
        assertEquals("Yes", ((TextView) row("Auto media scan").findViewById(R.id.app_settings_rv_text)).getText().toString());
        row("Auto media scan").performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        CheckBox box = d.findViewById(R.id.app_settings_media_radio);
        assertTrue(box.isChecked());
        box.setChecked(false);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WebAdsBridgeTest.idle();
        // Unchecking saves 2, both in the static cache and in sp_media_auto.
        assertEquals(2, FileqwertFolderActivityQw.savedSpMediaAuto);
        assertEquals("No", ((TextView) row("Auto media scan").findViewById(R.id.app_settings_rv_text)).getText().toString());
        FileqwertFolderActivityQw.savedSpMediaAuto = -1; // a new process keeps the saved choice
        // After the cache is reset, a new screen's fifth item still reads "No", so the choice
        // comes back from preferences.
        assertEquals("No", Robolectric.setupActivity(InstafbAppSettingsActivityQw.class).adapter.items[4].text);
        assertEquals(2, ActivityGuard.intPref(act, "sp_media_auto", -1));
    }

    @Test
    public void clearCacheMeasuresThenDeletes() throws Exception {
        // A 5000-byte file makes the measured cache size nonzero.
        File junk = new File(act.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[5000]);
        }
        row("Clear cache").performClick();
        // The dialog first reports how much can be freed; only the positive button deletes.
        waitFor("of space can be freed up");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("successfully freed");
        assertFalse(junk.exists());
    }

    @Test
    public void rewardPointsBelowMilestoneAreKept() throws Exception {
        row("Reward points").performClick();
        // A fresh install holds 0 points, so redeeming is refused.
        waitFor("Total Rewards Accumulated : 0");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("not sufficient");
    }

    @Test
    public void rewardPointsAboveMilestoneAreRedeemed() throws Exception {
        // Running CacheStampWriter with 45 and the current time leaves 45 points for the dialog to
        // show.
        new CacheStampWriter(new java.lang.ref.WeakReference<>(act), 45, System.currentTimeMillis()).run();
        row("Reward points").performClick();
        waitFor("Total Rewards Accumulated : 45");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("Points successfully redeemed");
        assertEquals("Rewards Collected : 5", ((TextView) row("Reward points").findViewById(R.id.app_settings_rv_text)).getText().toString());
        // The stored reward data changes off the main thread; poll for its "5_" prefix.
        for (int i = 0; i < 1500 && !app.concurrent.AppUtils.getRewardData(act).startsWith("5_"); i++) Thread.sleep(10);
        assertTrue(app.concurrent.AppUtils.getRewardData(act).startsWith("5_"));
    }
}
