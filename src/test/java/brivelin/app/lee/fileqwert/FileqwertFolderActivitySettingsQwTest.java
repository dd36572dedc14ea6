/*
 * Drives the folder screen into its settings screen under Robolectric and checks what each
 * settings control stores. It borrows the folder test's setup and static helpers. It builds the
 * settings activity from the intent that the folder screen's settings menu item starts. It reads
 * each preference back with -1 as the fallback, so a key that was never written fails the check.
 */
package brivelin.app.lee.fileqwert;

import static brivelin.app.lee.fileqwert.FileqwertFolderActivityQwTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import brivelin.app.lee.R;
import app.helpers.ActivityGuard;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileqwertFolderActivitySettingsQwTest {

    /**
     * Marks the box pressed only for the length of its click, so its click handling runs while
     * isPressed() is true, as it would on a real touch.
     */
    static void tap(CheckBox box) {
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
    }

    @Test
    public void showHiddenMediaScanAndCopyMoveChoices() throws Exception {
        FileqwertFolderActivityQwTest base = new FileqwertFolderActivityQwTest();
        base.setUp();
        // A dot-named file, written before the folder opens, so the first listing leaves it out.
        write(new File(base.dir, ".hidden"), 1, 0);
        FileqwertFolderActivityQw act = open(base.dir.getAbsolutePath());
        assertFalse(names(act).contains(".hidden"));
        assertTrue(menu(act, R.id.lxfm_fol_act_menu_settings));
        Intent intent = shadowOf(act).getNextStartedActivity();
        FileqwertFolderActivitySettingsQw s = Robolectric.buildActivity(FileqwertFolderActivitySettingsQw.class, intent).setup().get();
        CheckBox ask = s.findViewById(R.id.lxfm_fol_act_cm_ask);
        assertTrue(ask.isChecked());
        assertTrue(((CheckBox) s.findViewById(R.id.lxfm_fol_act_set_clrchk)).isChecked());
        assertTrue(texts(s.findViewById(R.id.lxfm_fol_act_set_clr_wrapper)).startsWith("Auto media scan|"));
        s.set_list_click(s.findViewById(R.id.lxfm_fol_act_set_sh_wrapper));
        assertEquals(1, ActivityGuard.intPref(s, "show_hidden_key", -1));
        s.set_list_click(s.findViewById(R.id.lxfm_fol_act_set_clr_wrapper));
        assertEquals(2, ActivityGuard.intPref(s, "sp_media_auto", -1));
        ask.setChecked(false);
        assertEquals(0, ActivityGuard.intPref(s, "copy_move_ask", -1));
        // Choosing none after keep unchecks keep: the boxes act as one pick, stored as 2 both in
        // the preference and in the folder screen's static field.
        tap(s.findViewById(R.id.lxfm_fol_act_cm_keep));
        tap(s.findViewById(R.id.lxfm_fol_act_cm_none));
        assertFalse(((CheckBox) s.findViewById(R.id.lxfm_fol_act_cm_keep)).isChecked());
        assertEquals(2, ActivityGuard.intPref(s, "copy_move", -1));
        assertEquals(2, FileqwertFolderActivityQw.savedCopyMove);
        // back on the folder screen the hidden file is listed
        act.onResume();
        // act never paused while the separately built settings activity ran, so onResume is called
        // by hand before the listing is checked again.
        settle(act);
        assertTrue(names(act).contains(".hidden"));
    }
}
