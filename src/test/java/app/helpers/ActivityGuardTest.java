/*
 * Checks ActivityGuard.showTutorialDialog on a browser activity started with a link. A tagged
 * tutorial shows its image, tick box and custom button, loads its link into the page on confirm,
 * and records the tag so it is not shown again. A video tutorial swaps the image for the player.
 */
package app.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import brivelin.app.lee.R;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityGuardTest {

    /**
     * setup runs the activity through create, start and resume, so its web view exists before a
     * dialog is shown over it.
     */
    static WvqwertActivityQw browser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WvqwertActivityQw.class)
                .putExtra("intent_uri_str", "https://m.facebook.com/a");
        return Robolectric.buildActivity(WvqwertActivityQw.class, intent).setup().get();
    }

    @Test
    public void taggedTutorialOpensItsLinkAndStaysHiddenOnceTicked() {
        WvqwertActivityQw act = browser();
        ActivityGuard.showTutorialDialog(act, "tut_a", "T", "M", "new_dl_info", "https://m.facebook.com/help", "Got it");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        CheckBox box = dialog.findViewById(R.id.dl_tutorial_checkbox);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dl_tutorial_img).getVisibility());
        assertEquals("Got it", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        box.setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The link load is posted, so the main looper must run before the web view is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://m.facebook.com/help", shadowOf(act.mainWebView).getLastLoadedUrl());
        // Confirming with the box ticked stores 1 under the tag.
        assertEquals(1, ActivityGuard.intPref(act, "tut_a", -1));

        // With the same tag again no new dialog is built, so the latest dialog is still the first
        // one.
        ActivityGuard.showTutorialDialog(act, "tut_a", "T", "M", "new_dl_info", null, null);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void videoTutorialShowsThePlayerInsteadOfTheImage() {
        WvqwertActivityQw act = browser();
        // A null tag leaves no box to tick, and a video link replaces the image.
        ActivityGuard.showTutorialDialog(act, null, "T", "M", "https://cdn.example/tut.mp4", null, null);
        // Runs any work the dialog posted before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dl_tutorial_exo).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dl_tutorial_img).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dl_tutorial_checkbox).getVisibility());
        dialog.dismiss();
    }
}
