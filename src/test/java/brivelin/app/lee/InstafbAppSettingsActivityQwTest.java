/*
 * Drives the settings screen under Robolectric: the list of rows, the licence page that the
 * Licences row opens inside the screen's fragment container, how back and frag_back unwind those
 * pages before the screen closes, and the up button.
 */
package brivelin.app.lee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ads.LicenseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class InstafbAppSettingsActivityQwTest {

    /**
     * Runs posted main-looper work such as fragment transactions.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsTheSettingsRows() {
        InstafbAppSettingsActivityQw act = Robolectric.setupActivity(InstafbAppSettingsActivityQw.class);
        RecyclerView rv = act.findViewById(R.id.app_settings_rv);
        // The adapter holds 8 rows, but only the rows laid out as children are read below, so the
        // asserted texts must be among them.
        assertEquals(8, rv.getAdapter().getItemCount());
        assertTrue(rv.getChildCount() > 3);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.append(((TextView) rv.getChildAt(i).findViewById(R.id.app_settings_rv_title)).getText()).append(':')
                    .append(((TextView) rv.getChildAt(i).findViewById(R.id.app_settings_rv_text)).getText()).append('|');
        }
        assertTrue(texts.toString(), texts.toString().contains("Download location"));
        // The Download location row shows the path that getSaveLocation returns.
        assertTrue(texts.toString(), texts.toString().contains(MainActivity.getSaveLocation(act)));
    }

    @Test
    public void licenceRowOpensItsPageAndBackClosesPageThenScreen() throws Exception {
        InstafbAppSettingsActivityQw act = Robolectric.setupActivity(InstafbAppSettingsActivityQw.class);
        RecyclerView rv = act.findViewById(R.id.app_settings_rv);
        // A 1080x4000 px layout leaves room for every row, so the Licences row is a child and can
        // be clicked.
        rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // Every child titled Licences is clicked; if none is, the later asserts fail rather than
        // this loop.
        for (int i = 0; i < rv.getChildCount(); i++)
            if (((TextView) rv.getChildAt(i).findViewById(R.id.app_settings_rv_title)).getText().toString().equals("Licences")) rv.getChildAt(i).performClick();
        idle();
        // Opening a page expands the fragment container to fill the screen.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, act.fragmentContainer.getLayoutParams().height);

        act.findViewById(R.id.licence_glide).performClick();
        idle();
        // The licence list and the glide page make two back-stack entries.
        assertEquals(2, act.getSupportFragmentManager().getBackStackEntryCount());
        LicenseFragment page = (LicenseFragment) act.getSupportFragmentManager().findFragmentById(R.id.app_settings_fragment);
        assertEquals(((TextView) act.findViewById(R.id.licence_glide)).getText().toString(), page.titleView.getText().toString());
        // The page loads its text from the packaged asset.
        assertEquals("file:///android_asset/glide_license.txt", shadowOf(page.webView).getLastLoadedUrl());
        try (java.io.InputStream text = act.getAssets().open("glide_license.txt")) {
            assertTrue(text.read() != -1); // the page's text is packed
        }

        // frag_back pops only the top page and leaves the list.
        act.frag_back(null);
        idle();
        assertEquals(1, act.getSupportFragmentManager().getBackStackEntryCount());
        act.onBackPressed();
        idle();
        assertEquals(0, act.getSupportFragmentManager().getBackStackEntryCount());
        // Popping the last page collapses the container back to height 0.
        assertEquals(0, act.fragmentContainer.getLayoutParams().height);
        // With the back stack empty, frag_back does not close the screen, while onBackPressed
        // does.
        act.frag_back(null);
        assertTrue(!act.isFinishing());
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void upFinishes() {
        InstafbAppSettingsActivityQw act = Robolectric.setupActivity(InstafbAppSettingsActivityQw.class);
        // android.R.id.home is the toolbar up button.
        act.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(act.isFinishing());
    }
}
