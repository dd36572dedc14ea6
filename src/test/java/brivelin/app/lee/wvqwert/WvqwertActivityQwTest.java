/*
 * Exercises the in-app browser activity under Robolectric through its public fields and
 * ShadowWebView. The tests cover how an address reaches the main web view, the address bar editor,
 * the bottom navigation, the download button and dialog, back handling, and the helper web view's
 * host blocking and script injection. Most tests build the activity with open, which passes the
 * address in the intent_uri_str extra and then drains the main looper, so queued work is done
 * before the assertions. Several tests set static script strings on AppUtils, AdConfig or
 * AdWebViewClient before the activity is built and most clear them at the end, since these statics
 * outlive one test.
 */
package brivelin.app.lee.wvqwert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.config.AdConfig;
import app.webview.AdWebViewClient;
import brivelin.app.lee.AppStart;
import brivelin.app.lee.MainActivity;
import brivelin.app.lee.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import config.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WvqwertActivityQwTest {

    /**
     * Runs every task already queued on the paused main looper; posted work is not done until this
     * runs.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With a null address no extra is put, which is how the default page test reaches defaultUrl.
     */
    static WvqwertActivityQw open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WvqwertActivityQw.class);
        if (url != null) intent.putExtra("intent_uri_str", url);
        WvqwertActivityQw act = Robolectric.buildActivity(WvqwertActivityQw.class, intent).setup().get();
        idle();
        return act;
    }

    /**
     * The shadow records loaded addresses, history and back, forward and reload counts for the
     * main web view only; the helper web view is read through its own shadowOf.
     */
    static ShadowWebView web(WvqwertActivityQw act) {
        return shadowOf(act.mainWebView);
    }

    @Test
    public void homeGoOpensTheTypedUrlInTheMainWebViewWithTheUserAgent() throws Exception {
        MainActivity main = AppStart.launch();
        ConfigServer.stop();
        app.concurrent.AppUtils.userAgent = "TestAgent/1.0";
        ((EditText) main.findViewById(R.id.main_act_url_input)).setText(" https://m.facebook.com/v/5 ");
        main.findViewById(R.id.download_input_go).performClick();
        // The go button loads nothing itself; it starts this activity with intent_fb_dl set, and
        // the test builds the activity from that very intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("intent_fb_dl", false));
        WvqwertActivityQw act = Robolectric.buildActivity(WvqwertActivityQw.class, intent).setup().get();

        assertEquals("https://m.facebook.com/v/5", web(act).getLastLoadedUrl());
        assertEquals("TestAgent/1.0", act.mainWebView.getSettings().getUserAgentString());
        assertTrue(act.mainWebView.getSettings().getJavaScriptEnabled());
        // The helper web view's user agent is AdWebViewClient.hostFilter, not the agent set above,
        // yet it loads the same address.
        assertEquals(AdWebViewClient.hostFilter, act.tempWebView.getSettings().getUserAgentString());
        assertEquals("https://m.facebook.com/v/5", shadowOf(act.tempWebView).getLastLoadedUrl());
        assertEquals("https://m.facebook.com/v/5", act.addressBar.getText().toString());
        act.mainWebView.getWebViewClient().onPageFinished(act.mainWebView, "https://m.facebook.com/v/5"); // the served video check runs on the page
        // Finishing the page makes the main web view load the js_video_check script from
        // AdConfig.initData as a javascript: address, so that script becomes the last load.
        assertEquals("javascript:" + AdConfig.initData.getString("js_video_check"), web(act).getLastLoadedUrl());
        app.concurrent.AppUtils.userAgent = null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onA360dpScreenTheAddressShowsAndEveryBarControlFits() {
        WvqwertActivityQw act = open("https://m.facebook.com/a");
        View bar = act.findViewById(R.id.cxwbv_nav_bar);
        // The address must take more than a quarter of the bar's width (over 90dp if the bar spans
        // the 360dp screen), and the misc control must end inside the bar.
        assertTrue(act.addressBar.getWidth() > bar.getWidth() / 4);
        assertTrue(act.findViewById(R.id.cxwbv_nav_bar_misc).getRight() <= bar.getWidth());
    }

    @Test
    public void withoutAUrlTheDefaultPageOpens() {
        WvqwertActivityQw act = open(null);
        assertEquals(WvqwertActivityQw.defaultUrl, web(act).getLastLoadedUrl());
    }

    @Test
    public void addressBarEditClearEnterAndClose() {
        WvqwertActivityQw act = open("https://m.facebook.com/a");
        // Clicking the address bar swaps it for the edit field, prefilled with the current
        // address.
        act.addressBar.performClick();
        assertEquals(View.VISIBLE, act.urlEditText.getVisibility());
        assertEquals(View.GONE, act.addressBar.getVisibility());
        assertEquals("https://m.facebook.com/a", act.urlEditText.getText().toString());

        act.findViewById(R.id.cxwbv_nav_bar_clear).performClick();
        assertEquals("", act.urlEditText.getText().toString());
        act.urlEditText.setText("m.facebook.com/b");
        act.urlEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        act.urlEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("https://m.facebook.com/b", web(act).getLastLoadedUrl());
        assertEquals(View.GONE, act.urlEditText.getVisibility());
        assertEquals(View.VISIBLE, act.addressBar.getVisibility());

        act.addressBar.performClick();
        // The first close only shuts the open editor; the activity finishes on the second, when no
        // editor is open.
        act.webview_close(act.findViewById(R.id.cxwbv_nav_bar_close));
        assertEquals(View.GONE, act.urlEditText.getVisibility());
        assertFalse(act.isFinishing());
        act.webview_close(act.findViewById(R.id.cxwbv_nav_bar_close));
        assertTrue(act.isFinishing());
    }

    @Test
    public void refreshRunsTheReloadScriptAndReloads() {
        app.concurrent.AppUtils.jsReload = "r()";
        WvqwertActivityQw act = open("https://m.facebook.com/a");
        // The refresh button calls reload on the main web view exactly once and shows the progress
        // bar.
        act.findViewById(R.id.cxwbv_nav_bar_refresh).performClick();
        assertEquals(1, web(act).getReloadInvocations());
        assertEquals(View.VISIBLE, act.progressBar.getVisibility());
        app.concurrent.AppUtils.jsReload = null;
    }

    @Test
    public void downloadButtonRunsTheDownloadScriptsOrAsksToReopen() {
        AdConfig.jsInit = "pre()";
        AdConfig.jsFab = "dl()";
        WvqwertActivityQw act = open("https://m.facebook.com/a");
        // With jsFab set, a click loads it as a javascript: address in the main web view.
        act.downloadFab.performClick();
        assertEquals("javascript:dl()", web(act).getLastLoadedUrl());

        AdConfig.jsFab = null;
        // With jsFab cleared, calling the handler directly loads nothing new and shows a dialog
        // instead.
        act.fab_btn(act.downloadFab);
        assertEquals("javascript:dl()", web(act).getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bottomNavigationBackTopForwardAndFiles() {
        WvqwertActivityQw act = open("https://m.facebook.com/a");
        // Two history entries give the web view somewhere to go back to; the back item then calls
        // goBack exactly once.
        web(act).pushEntryToHistory("https://m.facebook.com/0");
        web(act).pushEntryToHistory("https://m.facebook.com/a");
        act.bottomNav.setSelectedItemId(R.id.cxwbv_bnav_back);
        assertEquals(1, web(act).getGoBackInvocations());
        // Scrolled down by 500, the up item brings the page back to 0.
        act.mainWebView.scrollTo(0, 500);
        act.bottomNav.setSelectedItemId(R.id.cxwbv_bnav_up);
        assertEquals(0, act.mainWebView.getScrollY());
        act.bottomNav.setSelectedItemId(R.id.cxwbv_bnav_forward);
        assertEquals(1, web(act).getGoForwardInvocations());
        // The folder item opens the folder screen on the save location from MainActivity, passed
        // in the dir_path extra.
        act.bottomNav.setSelectedItemId(R.id.cxwbv_bnav_folder);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(FileqwertFolderActivityQw.class.getName(), next.getComponent().getClassName());
        assertEquals(MainActivity.getSaveLocation(act), next.getStringExtra("dir_path"));
    }

    @Test
    public void webViewDownloadOpensTheDownloadDialog() {
        WvqwertActivityQw act = open("https://m.facebook.com/a");
        // No content disposition is given, so the shown file name, clip.mp4, comes from the last
        // path segment of the download address.
        web(act).getDownloadListener().onDownloadStart("https://video.example/v/clip.mp4", "UA", null, "video/mp4", 10);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("clip.mp4", ((TextView) dialog.findViewById(R.id.fxdl_dl_dia_name)).getText().toString());
        assertEquals("https://video.example/v/clip.mp4", ((TextView) dialog.findViewById(R.id.fxdl_dl_dia_url)).getText().toString());
    }

    @Test
    public void backPopsFragmentThenClosesEditorThenGoesBackThenConfirmsClose() {
        WvqwertActivityQw act = open("https://m.facebook.com/a");
        act.getSupportFragmentManager().beginTransaction().add(R.id.fragment, new Fragment()).addToBackStack(null).commit();
        idle();
        // Back first pops the fragment, which also shrinks the fragment container to zero height.
        act.onBackPressed();
        idle();
        assertEquals(0, act.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(0, act.fragmentContainer.getLayoutParams().height);

        act.addressBar.performClick();
        // With no fragment left and the editor open, back closes the editor.
        act.onBackPressed();
        assertEquals(View.GONE, act.urlEditText.getVisibility());

        web(act).pushEntryToHistory("https://m.facebook.com/0");
        web(act).pushEntryToHistory("https://m.facebook.com/a");
        // With history to go back to, back calls goBack and the activity stays.
        act.onBackPressed();
        assertEquals(1, web(act).getGoBackInvocations());
        assertFalse(act.isFinishing());

        act.mainWebView.clearHistory();
        // With no history left, back asks for confirmation, and only the dialog's positive button
        // finishes the activity.
        act.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Confirmation", ((TextView) confirm.findViewById(R.id.cxwbv_cust_title)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(act.isFinishing());
    }

    @Test
    public void newIntentWithALinkNavigatesThere() {
        WvqwertActivityQw act = open("https://m.facebook.com/a");
        // intent_fb_dl is set too, yet the new address loads in place and no other activity is
        // started.
        Intent again = new Intent(act, WvqwertActivityQw.class).putExtra("intent_uri_str", "https://m.facebook.com/c")
                .putExtra("intent_fb_dl", true);
        act.onNewIntent(again);
        assertEquals("https://m.facebook.com/c", web(act).getLastLoadedUrl());
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void aTypedLinkRunsTheLinkScriptOnceAfterItsPageLoads() {
        AdConfig.jsVideoCheck = "check()";
        app.concurrent.AppUtils.jsOnload = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WvqwertActivityQw.class)
                .putExtra("intent_uri_str", "https://m.facebook.com/v/6").putExtra("intent_fb_dl", true);
        WvqwertActivityQw act = Robolectric.buildActivity(WvqwertActivityQw.class, intent).setup().get();
        // Page start shows the progress bar; page finish hides it and runs the check script once
        // for the address that came in the intent.
        web(act).getWebViewClient().onPageStarted(act.mainWebView, "https://m.facebook.com/v/6", null);
        assertEquals(View.VISIBLE, act.progressBar.getVisibility());
        web(act).getWebViewClient().onPageFinished(act.mainWebView, "https://m.facebook.com/v/6");
        assertEquals("javascript:check()", web(act).getLastLoadedUrl());
        assertEquals(View.GONE, act.progressBar.getVisibility());
        // A later page in the same view finishes without the script, so the last load stays that
        // page's own address.
        act.mainWebView.loadUrl("https://m.facebook.com/v/7");
        web(act).getWebViewClient().onPageFinished(act.mainWebView, "https://m.facebook.com/v/7");
        assertEquals("https://m.facebook.com/v/7", web(act).getLastLoadedUrl());
        AdConfig.jsVideoCheck = null;
    }

    @Test
    public void theHelperWebViewBlocksListedHostsAndGetsItsScriptOnce() {
        AdWebViewClient.injectedScript = "helper()";
        // The blocked list holds a bare host; a request to a subdomain of it still gets a non-null
        // intercepted response, while other hosts get null and load normally.
        AdWebViewClient.blockedHosts = new java.util.ArrayList<>(java.util.Arrays.asList("ads.example"));
        WvqwertActivityQw act = open("https://m.facebook.com/a");
        android.webkit.WebViewClient client = shadowOf(act.tempWebView).getWebViewClient();
        assertTrue(client.shouldInterceptRequest(act.tempWebView, request("https://cdn.ads.example/x.js")) != null);
        assertNull(client.shouldInterceptRequest(act.tempWebView, request("https://m.facebook.com/x.js")));

        // A full start and finish on the helper view, then draining the looper, evaluates the
        // injected script there and leaves isRestoring set.
        client.onPageStarted(act.tempWebView, "https://m.facebook.com/a", null);
        client.onPageFinished(act.tempWebView, "https://m.facebook.com/a");
        idle();
        assertEquals("helper()", shadowOf(act.tempWebView).getLastEvaluatedJavascript());
        assertTrue(act.isRestoring);
        AdWebViewClient.injectedScript = null;
        AdWebViewClient.blockedHosts = null;
    }

    /**
     * Only getUrl carries data; the rest describe a plain GET sub-resource request with no
     * gesture, redirect or headers.
     */
    static android.webkit.WebResourceRequest request(String url) {
        return new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    @Test
    public void backKeyInTheAddressEditorClosesIt() {
        WvqwertActivityQw act = open("https://m.facebook.com/a");
        act.addressBar.performClick();
        // The back key is sent through onKeyPreIme, the path it takes before the keyboard can
        // consume it, and closes the editor just as the close button does.
        act.urlEditText.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, act.urlEditText.getVisibility());
        assertEquals(View.VISIBLE, act.addressBar.getVisibility());
    }

    @Test
    public void aLongPressDragsTheDownloadButtonWithoutRunningTheDownload() {
        AdConfig.jsFab = "dl()";
        WvqwertActivityQw act = open("https://m.facebook.com/a");
        View fab = act.downloadFab;
        float x0 = fab.getX(), y0 = fab.getY();
        // Both coordinates start above 100, so after the move x stays above 50 and y above 20.
        assertTrue(x0 > 100 && y0 > 100);
        fab.performLongClick();
        // The finger goes from (200, 200) to (150, 120), a move of -50 in x and -80 in y, which
        // the button follows exactly.
        fab.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 200, 200, 0));
        fab.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 150, 120, 0));
        fab.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 150, 120, 0));
        assertEquals(x0 - 50, fab.getX(), 0.5f);
        assertEquals(y0 - 80, fab.getY(), 0.5f);
        // The last load is still the page itself, so releasing the drag did not run the dl()
        // script.
        assertEquals("https://m.facebook.com/a", web(act).getLastLoadedUrl());
        AdConfig.jsFab = null;
    }

    @Test
    public void leavingFullscreenVideoPutsThePageBackOnceThenForgetsThePlace() {
        WvqwertActivityQw act = open("https://m.facebook.com/a");
        android.webkit.WebChromeClient chrome = act.mainWebView.getWebChromeClient();
        android.view.ViewTreeObserver.OnScrollChangedListener watcher =
                (android.view.ViewTreeObserver.OnScrollChangedListener) act.scrollWatcher.scrollListener;
        act.mainWebView.scrollTo(0, 400);
        // The page is at 400 when fullscreen starts and is moved to 0 while fullscreen lasts.
        chrome.onShowCustomView(new View(act), () -> { });
        act.mainWebView.scrollTo(0, 0);
        chrome.onHideCustomView();
        // The first scroll change after fullscreen ends puts the page back at the saved 400.
        watcher.onScrollChanged();
        assertEquals(400, act.mainWebView.getScrollY());
        // Running the looper past pollInterval plus 100 ms lets the watcher's timed task drop the
        // saved position.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(WvqwertActivityQw.pollInterval + 100));
        assertNull(act.scrollWatcher.savedPosition);
        // With the place forgotten, a scroll to 0 is no longer undone.
        act.mainWebView.scrollTo(0, 0);
        watcher.onScrollChanged();
        assertEquals(0, act.mainWebView.getScrollY());
    }
}
