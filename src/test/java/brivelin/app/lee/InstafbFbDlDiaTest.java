/*
 * Tests the paste dialog activity. A tap on the link field pastes the clipboard only when the
 * field is empty and the clip is not blank. Go opens the browser on the link only when an init
 * config exists and a link is given. Confirm and cancel both close the dialog, but only confirm
 * stops the clipboard service.
 */
package brivelin.app.lee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.config.AdConfig;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InstafbFbDlDiaTest {

    /**
     * initData is static and outlives a test, so it is cleared after each one.
     */
    @org.junit.After
    public void reset() {
        AdConfig.initData = null;
    }

    /**
     * The clip is placed after setup, so it is read when the field is tapped, not when the
     * activity starts.
     */
    static InstafbFbDlDia open(String clip) {
        InstafbFbDlDia dia = Robolectric.setupActivity(InstafbFbDlDia.class);
        dia.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("link", clip));
        return dia;
    }

    /**
     * Reads the message of the latest dialog the activity showed.
     */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.cxwbv_cust_text)).getText().toString();
    }

    @Test
    public void pasteAndGoOpensTheBrowserOnTheLink() throws Exception {
        AdConfig.initData = new JSONObject();
        InstafbFbDlDia dia = open("https://m.facebook.com/v/2");
        // The empty field takes the clip, and the clear button appears.
        dia.linkInput.performClick();
        assertEquals("https://m.facebook.com/v/2", dia.linkInput.getText().toString());
        assertEquals(View.VISIBLE, dia.clearButton.getVisibility());

        dia.copy_link_go(null);
        Intent next = shadowOf(dia).getNextStartedActivity();
        assertEquals(WvqwertActivityQw.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.facebook.com/v/2", next.getStringExtra("intent_uri_str"));
        // The browser gets the link together with the download flag, and it is started in a new
        // task.
        assertTrue(next.getBooleanExtra("intent_fb_dl", false));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(dia.isFinishing());
    }

    @Test
    public void pasteKeepsTypedTextAndIgnoresABlankClip() {
        InstafbFbDlDia dia = open("https://m.facebook.com/v/3");
        dia.linkInput.setText("mine");
        // A field that already holds text keeps it when tapped.
        dia.linkInput.performClick();
        assertEquals("mine", dia.linkInput.getText().toString());

        // Clearing empties the field and hides the clear button again.
        dia.copy_link_reset(dia.clearButton);
        assertEquals("", dia.linkInput.getText().toString());
        assertEquals(View.GONE, dia.clearButton.getVisibility());
        // A whitespace-only clip pastes nothing.
        dia.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("link", "  "));
        dia.linkInput.performClick();
        assertEquals("", dia.linkInput.getText().toString());
        assertEquals(View.GONE, dia.clearButton.getVisibility());
    }

    @Test
    public void goRefusesWithoutInitDataOrWithoutALink() throws Exception {
        // Without an init config, go shows the re-initialize message and starts nothing, even with
        // a link typed in.
        AdConfig.initData = null;
        InstafbFbDlDia dia = open("x");
        dia.linkInput.setText("https://m.facebook.com/v/4");
        dia.copy_link_go(null);
        assertTrue(dialogText().contains("re-initialize"));
        assertNull(shadowOf(dia).getNextStartedActivity());

        // With a config but an empty field, go shows the missing-link message and the dialog stays
        // open.
        AdConfig.initData = new JSONObject();
        dia.linkInput.setText("");
        dia.copy_link_go(null);
        assertEquals("No video URL given to download", dialogText());
        assertNull(shadowOf(dia).getNextStartedActivity());
        assertFalse(dia.isFinishing());
    }

    @Test
    public void confirmStopsTheServiceAndCancelOnlyCloses() {
        InstafbFbDlDia dia = open("x");
        // Cancel closes the dialog without stopping any service.
        dia.copy_link_cancel(null);
        assertTrue(dia.isFinishing());
        assertNull(shadowOf(dia).getNextStoppedService());

        dia = open("x");
        // A fresh dialog is opened, since the first one is already finishing.
        dia.copy_link_confirm(null);
        assertTrue(dia.isFinishing());
        assertEquals(InstafbClipboardServiceQw.class.getName(), shadowOf(dia).getNextStoppedService().getComponent().getClassName());
    }
}
