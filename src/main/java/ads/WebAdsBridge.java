/*
 * The object the WebView exposes to page JavaScript; INTERFACE holds its name. WebView calls these
 * methods on a background thread, not the UI thread. So each method that touches views wraps the
 * work in a Runnable and posts it through activity.runOnUiThread, with an int selecting the
 * action. Getters return values directly, and restart_app and restart_str only write activity
 * fields for later use. DATA_HOLDER is a static string map that the page writes with setData and
 * reads with getData.
 */
package ads;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import app.helpers.ActivityGuard;
import androidx.appcompat.app.AlertDialog;
import app.jobs.TaskRunner;
import app.results.MultiTaskRunnable;
import app.concurrent.AppUtils;
import brivelin.app.lee.R;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

import java.util.HashMap;

@SuppressWarnings("unused")
public final class WebAdsBridge {

    public static final String JS_REPLACEMENT = "<|lee_replace|>";
    public static final String INTERFACE = "MYFBJS";

    /**
     * Static, so its entries are shared by every bridge instance and outlive any one page load
     * within the process.
     */
    public static HashMap<String, String> DATA_HOLDER = new HashMap<>();

    public AlertDialog loaderDialog;

    public final WvqwertActivityQw activity;

    public WebAdsBridge(WvqwertActivityQw activity) {
        this.activity = activity;
    }

    /**
     * Returns early when more than one back-stack entry exists, so only the first stacked fragment
     * changes the layout. The container is stretched to full height, the download button is
     * hidden, and a negative bottom margin of one action-bar size pushes the bottom navigation off
     * screen.
     */
    public static void expandFragmentContainer(WvqwertActivityQw activity) {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 1) return;

        Resources resources = activity.getResources();
        activity.fragmentContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        activity.downloadFab.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams) activity.bottomNav.getLayoutParams()).bottomMargin = - resources.getDimensionPixelSize(R.dimen.cxwbv_actionBarSize);
    }

    // JS: alert(...)
    @JavascriptInterface
    public void alert(String text) {

        // The int argument picks which action JsActionRunnable performs; the same class serves
        // several bridge methods.
        JsActionRunnable alertRunnable = new JsActionRunnable(this, text, 2);
        activity.runOnUiThread(alertRunnable);
    }

    // JS: alert_customized(...)
    @JavascriptInterface
    public void alert_customized(String title, String text) {

        TaskRunner alertRunnable = new TaskRunner(this, title, text, 16);
        activity.runOnUiThread(alertRunnable);
    }

    // JS: change_fb_bg(...)
    @JavascriptInterface
    public void change_fb_bg(String url) {

        JsActionRunnable bgRunnable = new JsActionRunnable(this, url, 4);
        activity.runOnUiThread(bgRunnable);
    }

    // JS: download(...)
    @JavascriptInterface
    public void download(String from, String title, String thumb, String extra, String qualities, String others, String tags) {

        androidx.fragment.app.PageDownloadRunnable downloadRunnable = new androidx.fragment.app.PageDownloadRunnable(this, from, title, thumb, extra, qualities, others, tags);
        activity.runOnUiThread(downloadRunnable);
    }

    // JS: erase_and_load(...)
    @JavascriptInterface
    public void erase_and_load(String url) {

        JsActionRunnable loadRunnable = new JsActionRunnable(this, url, 5);
        activity.runOnUiThread(loadRunnable);
    }

    // JS: ffmpegCmd(...)
    @JavascriptInterface
    public void ffmpegCmd(String cmd) {
    }

    // JS: getData(...)
    @JavascriptInterface
    public String getData(String key, boolean remove) {
        // With remove true a value can be read only once; a missing key returns null.
        String data = DATA_HOLDER.get(key);
        if (data != null && remove) {
            DATA_HOLDER.remove(key);
        }
        return data;
    }

    // JS: get_clip_data(...)
    @JavascriptInterface
    public String get_clip_data() {
        // Only the first clip item is read: its text is preferred, then its URI string, and the
        // result is trimmed. null comes back when there is no clip or the item has neither.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null) {
            ClipData.Item item = clip.getItemAt(0);
            CharSequence text = item.getText();
            String shareBody;
            if (text != null) {
                shareBody = text.toString();
            } else {
                Uri uri = item.getUri();
                if (uri != null) {
                    shareBody = uri.toString();
                } else {
                    return null;
                }
            }
            return shareBody.trim();
        }
        return null;
    }

    // JS: get_loaded_uri(...)
    @JavascriptInterface
    public String get_loaded_uri() {
        // Returns activity.savedTitle, not a URI, despite the method's name.
        return activity.savedTitle;
    }

    // JS: get_ori_ua(...)
    @JavascriptInterface
    public String get_ori_ua() {
        return AppUtils.originalUserAgent;
    }

    // JS: get_original_uri(...)
    @JavascriptInterface
    public String get_original_uri() {
        return activity.currentUrl;
    }

    // JS: get_ua(...)
    @JavascriptInterface
    public String get_ua() {
        return AppUtils.userAgent;
    }

    // JS: hide_ads_fullscreen()
    @JavascriptInterface
    public void hide_ads_fullscreen() {
        UiActionRunnable hideAdsRunnable = new UiActionRunnable(this, 5);
        activity.runOnUiThread(hideAdsRunnable);
    }

    // JS: hide_fb_login()
    @JavascriptInterface
    public void hide_fb_login() {

        UiActionRunnable hideFbRunnable = new UiActionRunnable(this, 4);
        activity.runOnUiThread(hideFbRunnable);
    }

    // JS: hide_loader()
    @JavascriptInterface
    public void hide_loader() {

        UiActionRunnable hideLoadRunnable = new UiActionRunnable(this, 1);
        activity.runOnUiThread(hideLoadRunnable);
    }

    // JS: interface_callback(...)
    @JavascriptInterface
    public void interface_callback(String script) {

        JsActionRunnable callbackRunnable = new JsActionRunnable(this, script, 3);
        activity.runOnUiThread(callbackRunnable);
    }

    // JS: load_on_temp(...)
    @JavascriptInterface
    public void load_on_temp(String script) {

        JsActionRunnable loadRunnable = new JsActionRunnable(this, script, 0);
        activity.runOnUiThread(loadRunnable);
    }

    // JS: load_on_temp(...)
    @JavascriptInterface
    public void load_on_temp(String url, int mode) {

        // isRestoring is cleared on the calling thread, before the load is posted to the UI
        // thread.
        activity.isRestoring = false;

        MultiTaskRunnable loadRunnable = new MultiTaskRunnable(this, url, mode, 12, 0);
        activity.runOnUiThread(loadRunnable);
    }

    // JS: modify_ads_fullscreen(...)
    @JavascriptInterface
    public void modify_ads_fullscreen(String jsCode) {
        JsActionRunnable modifyRunnable = new JsActionRunnable(this, jsCode, 6);
        activity.runOnUiThread(modifyRunnable);
    }

    // JS: restart_app(...)
    @JavascriptInterface
    public void restart_app(boolean clearDatabases, boolean showNfsAd, boolean clearCaches, boolean adsToggle) {
        // Only stores flags on the activity, matched by position: showNfsAd goes to showHints and
        // adsToggle goes to pageLoaded.
        activity.clearDatabasesOnRestart = clearDatabases;
        activity.showHints = showNfsAd;
        activity.clearCachesOnRestart = clearCaches;
        activity.pageLoaded = adsToggle;
    }

    // JS: restart_dia()
    @JavascriptInterface
    public void restart_dia() {
        UiActionRunnable dialogRunnable = new UiActionRunnable(this, 3);
        activity.runOnUiThread(dialogRunnable);
    }

    // JS: restart_str(...)
    @JavascriptInterface
    public void restart_str(String restartTitle, String restartMessage) {
        // The title and message are only stored here.
        activity.restartTitle = restartTitle;
        activity.restartMessage = restartMessage;
    }

    // JS: setData(...)
    @JavascriptInterface
    public void setData(String key, String data) {
        // Null keys and values are ignored, so a null from getData always means the key is absent.
        if (key != null && data != null) {
            DATA_HOLDER.put(key, data);
        }
    }

    // JS: setWebviewUa(...)
    @JavascriptInterface
    public void setWebviewUa(String ua) {
        JsActionRunnable changeUaRunnable = new JsActionRunnable(this, ua, 1);
        activity.runOnUiThread(changeUaRunnable);
    }

    // JS: show_ads_fullscreen(...)
    @JavascriptInterface
    public void show_ads_fullscreen(String titleText, String jsCode, String jsDelay) {
        // Mode 1 opens AdsFullscreenFragment with the title, script and delay as arguments.
        AdsUiTask showAdsRunnable = new AdsUiTask(this, titleText, jsCode, jsDelay, 1);
        activity.runOnUiThread(showAdsRunnable);
    }

    // JS: show_fb_login(...)
    @JavascriptInterface
    public void show_fb_login(String btnText, String jsCode, String jsDelay) {

        // Mode 0 fills the login panel, where jsCode becomes its secondary text and jsDelay
        // becomes its url.
        AdsUiTask showFbLoginRunnable = new AdsUiTask(this, btnText, jsCode, jsDelay, 0);
        activity.runOnUiThread(showFbLoginRunnable);
    }

    // JS: show_loader()
    @JavascriptInterface
    public void show_loader() {

        UiActionRunnable showLoadRunnable = new UiActionRunnable(this, 0);
        activity.runOnUiThread(showLoadRunnable);
    }

    // JS: show_tutorial(...)
    @JavascriptInterface
    public void show_tutorial(String title, String msg, String pBtnText, String nBtnText, String url, String id) {

        ShowMessageRunnable showTutRunnable = new ShowMessageRunnable(this, title, msg, pBtnText, nBtnText, url, id);
        activity.runOnUiThread(showTutRunnable);
    }

    // JS: sp_int(...)
    @JavascriptInterface
    public int sp_int(String key, String val) {
        // val must be a decimal integer string, or Integer.parseInt throws NumberFormatException
        // back into the bridge call.
        return ActivityGuard.intPref(activity, key, Integer.parseInt(val));
    }

    // JS: sp_str(...)
    @JavascriptInterface
    public String sp_str(String key, String val) {
        return ActivityGuard.stringPref(activity, key, val);
    }

    // JS: stop_loading_temp()
    @JavascriptInterface
    public void stop_loading_temp() {
        UiActionRunnable stopRunnable = new UiActionRunnable(this, 2);
        activity.runOnUiThread(stopRunnable);
    }

}
