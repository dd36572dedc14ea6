/*
 * Hosts a browser screen built around two WebViews: mainWebView shows the page the user browses,
 * while tempWebView loads the same starting URL with its own client, settings and JavaScript
 * interface. onCreate finds the views, configures both WebViews and their listeners, then loads
 * the URL taken from the launching intent or defaultUrl. The address bar switches between a
 * read-only TextView and an edit field through addres_bar_click and restoreToolbar, which both
 * change the buttons held in toolbarState. Fragments shown over the web content are popped by
 * navigateTo, fragment_back and onBackPressed, and animateBottomBar brings the page and bottom bar
 * back once the stack is empty.
 */
package brivelin.app.lee.wvqwert;

import app.webview.AdWebViewClient;
import app.webview.DragTouchListener;
import app.webview.LoginPanel;
import app.webview.FullscreenChromeClient;
import app.webview.JsBridge;
import app.webview.LongClickToDrag;
import app.webview.WvqwertDeferredTask;
import app.webview.WvqwertDownloadListener;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.BrowserToolbarState;
import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import compat.ClickActionListener;
import app.gms.internal.CallbackAdapter;
import app.helpers.ActivityGuard;
import app.ui.ActionMenuCallback;
import ads.DialogDismissListener;
import ads.WebAdsBridge;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import observer.ScrollWatcher;

import dialog.DialogActionListener;

import anim.AnimatorUpdateHandler;

import app.concurrent.AppUtils;

import brivelin.app.lee.InstafbAppSettingsActivityQw;
import brivelin.app.lee.R;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;

import viewutil.ViewElevation;

import app.config.AdConfig;

public class WvqwertActivityQw extends AppCompatActivity {
    public FloatingActionButton downloadFab;
    /**
     * Kept as a field so onDestroy can remove it from mainWebView's callback queue before the view
     * is destroyed.
     */
    public final WvqwertDeferredTask hideBarTask = new WvqwertDeferredTask(this, 1);
    public String savedTitle;
    public boolean clearCachesOnRestart;
    public BrowserToolbarState toolbarState;
    public BottomNavigationView bottomNav;
    public TextView addressBar;
    public ImageButton clearButton;
    public FrameLayout fragmentContainer;
    public ImageView lockIcon;
    public ProgressBar progressBar;
    public RelativeLayout webContainer;
    /**
     * Edit field that replaces addressBar while a URL is typed; its visibility, together with
     * clearButton's, is what isAddressBarVisible tests.
     */
    public CustomEditText urlEditText;
    public boolean showHints;
    public String restartTitle;
    public String restartMessage;
    public boolean isVisible;
    public WebView tempWebView;
    public WebView mainWebView;
    public String fbDownloadUrl;
    public boolean isRestoring;
    public ScrollWatcher scrollWatcher;
    public boolean pageLoaded;

    /**
     * Static and shared by every instance; onCreate creates a ScrollWatcher only when this is
     * above 50, so the default 1000 enables it.
     */
    public static int pollInterval = 1000;
    /**
     * When non-null, animateBottomBar injects it into mainWebView as a javascript: URL each time
     * the fragment overlay closes.
     */
    public static String pendingScript;
    /**
     * When set, onCreate selects games_tab instead of the folder tab and posts WvqwertDeferredTask
     * with argument 0 to the bottom bar.
     */
    public static String navTarget;
    /**
     * Used whenever the launching intent carries no intent_uri_str extra.
     */
    public static String defaultUrl = "https://m.facebook.com/watch";
    public static boolean isEnabled = true;
    public boolean clearDatabasesOnRestart;
    public String currentUrl;
    public LoginPanel fbLoginHelper;

    /**
     * Sets only plain defaults, because views do not exist until onCreate has called
     * setContentView.
     */
    public WvqwertActivityQw() {
        showHints = true;
        restartTitle = "Facebook Website Not Working?";
        restartMessage = "If Facebook website is not working properly (like refresh not working, button clicking not working, etc), click the [RESTART APP] button to restart the app.";
    }

    /**
     * Order matters here: setContentView must run before any findViewById, and both WebViews get
     * their interfaces, cookie policy, settings and clients before loadUrl, so the first load
     * already uses them.
     */
    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.wvqwert_webview_act1_qw);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("intent_fb_not_installed", false)) {
            ActivityGuard.showCustomDialog(this, "HOW TO DOWNLOAD", "Hello, looks like Facebook app is not intalled yet in your phone. But dont worry, you can still download videos without it. \n\nJust browse any videos you want download, and then on the video page, click on the DOWNLOAD BUTTON at the bottom right.");
        }
        // fbDownloadUrl receives the script held in AdConfig.jsVideoCheck, not a page address;
        // onNewIntent assigns it the same way.
        if (intent.getBooleanExtra("intent_fb_dl", false)) {
            this.fbDownloadUrl = AdConfig.jsVideoCheck;
        }
        String url = intent.getStringExtra("intent_uri_str");
        if (url == null) {
            url = defaultUrl;
        }
        fragmentContainer = this.findViewById(R.id.fragment);
        webContainer = this.findViewById(R.id.cxwbv_web_act);
        lockIcon = this.findViewById(R.id.cxwbv_nav_bar_lock);
        addressBar = this.findViewById(R.id.cxwbv_nav_bar_address_bar);
        urlEditText = this.findViewById(R.id.cxwbv_nav_bar_edittext);
        progressBar = this.findViewById(R.id.cxwbv_progress);
        clearButton = this.findViewById(R.id.cxwbv_nav_bar_clear);
        mainWebView = this.findViewById(R.id.cxwbv_webview);
        bottomNav = this.findViewById(R.id.cxwbv_navigation);
        downloadFab = this.findViewById(R.id.cxwbv_fab);
        toolbarState = new BrowserToolbarState(this);
        fbLoginHelper = new LoginPanel(findViewById(R.id.fb_login), this);
        ViewElevation.setElevation(fragmentContainer, 1000.0f);
        urlEditText.setOnKeyImeListener(new ActionMenuCallback(this));
        tempWebView = this.findViewById(R.id.cxwbv_temp_webview);
        // Scripts in tempWebView's pages reach JsBridge through the global name TEMPJS.
        tempWebView.addJavascriptInterface(new JsBridge(this), "TEMPJS");
        int currentApiVersion = Build.VERSION.SDK_INT;
        // setAcceptThirdPartyCookies exists only from API 21, so older versions keep the platform
        // default.
        if (currentApiVersion >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(tempWebView, true);
        }

        WebSettings settings = tempWebView.getSettings();
        // The temp view's user agent comes from the static AdWebViewClient.hostFilter and stays at
        // the WebView default while that is null.
        String tempUserAgent = AdWebViewClient.hostFilter;
        if (tempUserAgent != null) {
            settings.setUserAgentString(tempUserAgent);
        }

        // JavaScript in the temp view follows the static flag adsLoaded, and when scriptsReady is
        // true images are neither loaded automatically nor fetched from the network.
        settings.setJavaScriptEnabled(AdWebViewClient.adsLoaded);
        if (AdWebViewClient.scriptsReady) {
            settings.setLoadsImagesAutomatically(false);
            settings.setBlockNetworkImage(true);
        }
        settings.setDomStorageEnabled(true);

        settings.setDatabaseEnabled(true);
        // The temp view and the main view get separate AdWebViewClient instances, built with
        // arguments 0 and 1.
        tempWebView.setWebViewClient(new AdWebViewClient(this, 0));
        addressBar.setText(url);
        new CallbackAdapter(this);
        downloadFab.setOnTouchListener(new DragTouchListener(this));
        downloadFab.setOnLongClickListener(new LongClickToDrag(this));
        // Pages in mainWebView can call WebAdsBridge under the name MYFBJS.
        mainWebView.addJavascriptInterface(new WebAdsBridge(this), "MYFBJS");
        if (currentApiVersion >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mainWebView, true);
        }
        WebSettings mainSettings = mainWebView.getSettings();
        // The chained assignment records the stock user agent in AppUtils.originalUserAgent on
        // every create, while AppUtils.userAgent is seeded from it only when still null, so a
        // value set earlier survives when the activity is recreated.
        String userAgent = AppUtils.originalUserAgent = mainSettings.getUserAgentString();
        if (AppUtils.userAgent == null) {
            AppUtils.userAgent = userAgent;
        }

        mainSettings.setUserAgentString(AppUtils.userAgent);
        mainSettings.setMediaPlaybackRequiresUserGesture(true);
        mainSettings.setJavaScriptEnabled(true);
        mainSettings.setUseWideViewPort(true);
        mainSettings.setDomStorageEnabled(true);
        mainSettings.setDatabaseEnabled(true);
        if (pollInterval > 50) {
            scrollWatcher = new ScrollWatcher(this);
        }

        FullscreenChromeClient fullscreenChromeClient = new FullscreenChromeClient(this);
        mainWebView.setWebChromeClient(fullscreenChromeClient);
        mainWebView.setWebViewClient(new AdWebViewClient(this, 1));
        mainWebView.setDownloadListener(new WvqwertDownloadListener(this));
        // currentUrl holds the requested address, which can differ from mainWebView.getUrl once
        // the page redirects.
        currentUrl = url;
        mainWebView.loadUrl(url);
        // Both views start on the same URL; afterwards only mainWebView is changed by navigateTo
        // and refresh.
        tempWebView.loadUrl(url);
        String target = navTarget;
        BottomNavigationView navView;
        int selectedItemId;
        if (target != null) {
            navView = bottomNav;
            selectedItemId = R.id.games_tab;
        } else {
            navView = bottomNav;
            selectedItemId = R.id.cxwbv_bnav_folder;
        }

        navView.setSelectedItemId(selectedItemId);
        // The listener is attached after setSelectedItemId, so the initial selection above does
        // not reach it.
        bottomNav.setOnNavigationItemSelectedListener(new CallbackAdapter((Object) this));
        if (navTarget != null) {
            // Posting defers the task until the current message finishes, after the bottom bar has
            // been set up.
            bottomNav.post(new WvqwertDeferredTask(this, 0));
        }

        addressBar.setOnClickListener(new ClickActionListener(12, this));
    }

    /**
     * Enters edit mode: hides the lock, refresh and misc buttons, swaps the close icon for
     * backIcon, and puts the current URL in the edit field. If mainWebView has no URL yet, it
     * returns after hiding the buttons and leaves the edit field hidden; restoreToolbar undoes the
     * button changes.
     */
    public void addres_bar_click(View view) {
        BrowserToolbarState state = toolbarState;
        if (state != null) {
            ((View) state.lockButton).setVisibility(View.GONE);
            ((View) state.refreshButton).setVisibility(View.GONE);
            ((View) state.miscButton).setVisibility(View.GONE);
            ((ImageButton) state.closeButton).setImageDrawable((Drawable) state.backIcon);
        }
        String url = mainWebView.getUrl();
        if (url == null) {
            return;
        }

        String urlText = url.trim();
        urlEditText.setText(urlText);
        view.setVisibility(View.GONE);
        urlEditText.setVisibility(View.VISIBLE);
        // Selecting from 0 to the length highlights the whole address, so typing replaces it; a
        // 24-character URL is selected from 0 to 24.
        urlEditText.setSelection(0, urlText.length());
        urlEditText.requestFocus();
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE, and SHOW_IMPLICIT asks for
        // the keyboard without forcing it.
        InputMethodManager imm = (InputMethodManager) this.getSystemService("input_method");/**Open Keyboard**/
        if (imm != null) {
            imm.showSoftInput(this.urlEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * popBackStack is asynchronous, so the count is read once and one pop is queued per entry
     * instead of re-reading the count in the loop. The bottom bar is brought back only if
     * something was popped, and the progress bar starts at 5 so it shows before the first progress
     * update.
     */
    public final void navigateTo(String url) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int backStackCount = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < backStackCount; ++i) {
            fragmentManager.popBackStack();
        }

        if (backStackCount > 0) {
            this.animateBottomBar();
        }
        progressBar.setProgress(5);
        progressBar.setVisibility(View.VISIBLE);
        currentUrl = url;
        mainWebView.loadUrl(url);
    }

    /**
     * Pops one fragment; when the count was 1 the stack is now empty, so the page and bottom bar
     * are restored. With an empty stack it does nothing.
     */
    public void fragment_back(View view) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        int backStack = fragmentManager.getBackStackEntryCount();
        if (backStack > 0) {
            fragmentManager.popBackStack();
            if (backStack == 1) {
                this.animateBottomBar();
            }
        }

    }

    public void dl_stat_btn(View view) {
        startActivity(new Intent(this, DlqwertActivityQw.class));
    }

    /**
     * Injects AdConfig.jsInit (when set) and then AdConfig.jsFab into mainWebView as javascript:
     * URLs, in that order. If jsFab is null or the view is gone, a dialog asks the user to reopen
     * the browser instead.
     */
    public void fab_btn(View view) {
        if (AdConfig.jsFab != null && this.mainWebView != null) {
            if (AdConfig.jsInit != null) {
                mainWebView.loadUrl("javascript:" + AdConfig.jsInit);
            }

            mainWebView.loadUrl("javascript:" + AdConfig.jsFab);/**Download Button**/
        } else {
            ActivityGuard.showCustomDialog(this, "Message", "Please close the browser and re-open it again");
        }

    }

    /**
     * True while in edit mode; onBackPressed and webview_close use it to leave edit mode before
     * doing anything else.
     */
    public final boolean isAddressBarVisible() {
        return urlEditText.getVisibility() == View.VISIBLE || clearButton.getVisibility() == View.VISIBLE;
    }

    /**
     * Ends edit mode. A null url falls back to mainWebView's current URL, and a non-null view is
     * used only for its window token to hide the keyboard. The buttons and close icon that
     * addres_bar_click hid or swapped are restored.
     */
    public final void restoreToolbar(View view, String url) {
        String address;
        if (url != null) {
            address = url;
        } else {
            address = mainWebView.getUrl();
        }
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService("input_method");
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        BrowserToolbarState state = this.toolbarState;
        if (state != null) {
            ((View) state.lockButton).setVisibility(View.VISIBLE);
            ((View) state.refreshButton).setVisibility(View.VISIBLE);
            ((View) state.miscButton).setVisibility(View.VISIBLE);
            ((ImageButton) state.closeButton).setImageDrawable((Drawable) state.closeIcon);
        }
        this.urlEditText.clearFocus();
        this.addressBar.setText(address);
        this.urlEditText.setVisibility(View.GONE);
        this.clearButton.setVisibility(View.GONE);
        this.addressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Runs when the fragment stack becomes empty. It resumes mainWebView, which onResume skips
     * while fragments are shown, collapses the fragment container to height 0 and shows the FAB.
     * It then animates an int from minus the action bar size to 0 over 500 ms, handing each value
     * to AnimatorUpdateHandler for the bottom bar; with a 56 px bar the values run from -56 to 0.
     */
    public final void animateBottomBar() {
        if (mainWebView != null) {
            mainWebView.onResume();
        }
        fragmentContainer.getLayoutParams().height = 0;
        downloadFab.setVisibility(View.VISIBLE);
        int startOffset = -this.getResources().getDimensionPixelSize(R.dimen.cxwbv_actionBarSize);
        int[] offsets = new int[]{startOffset, 0};
        BottomNavigationView navView = bottomNav;
        ValueAnimator animator = ValueAnimator.ofInt(offsets);
        animator.setDuration(500L);
        animator.addUpdateListener(new AnimatorUpdateHandler(2, navView));
        animator.start();
        if (pendingScript != null) {
            mainWebView.loadUrl("javascript:" + pendingScript);
        }


    }


    /**
     * Hides the clear button itself and empties the field; isAddressBarVisible still reports edit
     * mode while urlEditText stays visible.
     */
    public void clear_add_bar(View view) {
        view.setVisibility(View.GONE);
        urlEditText.setText(null);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs before super.onDestroy. It removes the pending hideBarTask, takes the scroll listener
     * off mainWebView's ViewTreeObserver, and detaches each WebView from webContainer before
     * calling destroy().
     */
    @Override
    public final void onDestroy() {
        if (mainWebView != null) {
            mainWebView.removeCallbacks(hideBarTask);
            if (mainWebView != null) {
                mainWebView.onPause();
            }
            if (scrollWatcher != null) {
                // The listener is removed through the activity stored in the watcher, cast back to
                // this class.
                WvqwertActivityQw watchedActivity = (WvqwertActivityQw) scrollWatcher.activity;
                WebView watchedWebView = watchedActivity.mainWebView;
                watchedWebView.getViewTreeObserver().removeOnScrollChangedListener((ViewTreeObserver.OnScrollChangedListener) scrollWatcher.scrollListener);
            }

            webContainer.removeView(mainWebView);
            mainWebView.removeAllViews();
            mainWebView.destroy();
        }

        if (tempWebView != null) {
            tempWebView.onPause();
            webContainer.removeView(tempWebView);
            tempWebView.removeAllViews();
            tempWebView.destroy();
        }

        super.onDestroy();
    }

    /**
     * Only intents flagged intent_fb_dl cause navigation; any other new intent leaves the current
     * page as it is.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("intent_fb_dl", false)) {
            fbDownloadUrl = AdConfig.jsVideoCheck;
            navigateTo(intent.getStringExtra("intent_uri_str"));
        }
    }

    /**
     * Back is handled in this priority: pop a fragment (restoring the bar when it was the last),
     * else leave edit mode, else go back in web history, else ask for confirmation before closing.
     */
    @Override
    public final void onBackPressed() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        int backStack = fragmentManager.getBackStackEntryCount();
        if (backStack > 0) {
            fragmentManager.popBackStack();
            if (backStack == 1) {
                this.animateBottomBar();
            }
        }

        if (backStack > 0) {
            return;
        }

        if (isAddressBarVisible()) {
            restoreToolbar(null, null);
            return;
        }

        if (this.mainWebView != null && mainWebView.canGoBack()) {
            mainWebView.goBack();
        } else {
            String confirmMessage = "Are you sure you want to close the browser window?";
            // With a null root, the layout params of the XML root are not applied; the inflated
            // view becomes the dialog's content.
            View confirmDialogView = LayoutInflater.from(this).inflate(R.layout.wvqwert_custom_dia_qw, null);
            TextView confirmTitle = confirmDialogView.findViewById(R.id.cxwbv_cust_title);
            TextView confirmMessageText = confirmDialogView.findViewById(R.id.cxwbv_cust_text);
            confirmTitle.setText("Confirmation");
            confirmMessageText.setText(confirmMessage);
            AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(this).setView(confirmDialogView);
            DialogActionListener yesListener = new DialogActionListener(4, this);
            confirmBuilder.setPositiveButton("Yes", yesListener);
            DialogDismissListener noListener = new DialogDismissListener(20);
            confirmBuilder.setNegativeButton("No", noListener);
            confirmBuilder.create().show();

        }

    }

    /**
     * Only mainWebView is paused here; tempWebView keeps running until onDestroy.
     */
    @Override
    public final void onPause() {
        if (mainWebView != null) {
            mainWebView.onPause();
        }
        super.onPause();
    }

    /**
     * Relies on mainWebView having been assigned in onCreate, which always runs before this
     * callback.
     */
    @Override
    public final void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        mainWebView.restoreState(state);
    }

    /**
     * While a fragment covers the page, mainWebView stays paused; animateBottomBar resumes it once
     * the stack is empty.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) return;
        if (mainWebView != null) {
            mainWebView.onResume();
        }
    }

    /**
     * Stores mainWebView's back and forward history in the bundle so that onRestoreInstanceState
     * can rebuild it.
     */
    @Override
    public final void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        mainWebView.saveState(state);
    }

    /**
     * In edit mode the press only restores the toolbar, passing the clicked view so the keyboard
     * hides; otherwise the activity finishes.
     */
    public void webview_close(View view) {
        if (WvqwertActivityQw.this.isAddressBarVisible()) {
            WvqwertActivityQw.this.restoreToolbar(view, null);
            return;
        } else {
            WvqwertActivityQw.this.finish();
            return;
        }
    }

    /**
     * Tries the launch intent for com.facebook.katana, then com.facebook.lite.
     * getLaunchIntentForPackage returns null for a package that is not installed, so the
     * NullPointerException from addFlags is what moves on to the next package. An alert appears
     * when neither package is installed.
     */
    public void open_fb(View view) {
        Intent katanaIntent = this.getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
        String error = "Sorry, Facebook app is not installed.";
        try {
            katanaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WvqwertActivityQw.this.startActivity(katanaIntent);
        } catch (NullPointerException katanaMissing) {
            Intent liteIntent = this.getPackageManager().getLaunchIntentForPackage("com.facebook.lite");

            try {
                liteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WvqwertActivityQw.this.startActivity(liteIntent);
            } catch (NullPointerException liteMissing) {
                liteMissing.printStackTrace();
                ActivityGuard.showAlert(this, "Message", error);
            }
        }

    }

    /**
     * Runs AppUtils.jsReload in the page first when set, then shows progress at 5 and reloads
     * mainWebView.
     */
    public void refresh(View view) {
        if (AppUtils.jsReload != null) {
            mainWebView.loadUrl("javascript:" + AppUtils.jsReload);
        }
        progressBar.setProgress(5);
        progressBar.setVisibility(View.VISIBLE);
        mainWebView.reload();
    }

    public void misc(View v) {
        startActivity(new Intent(this, InstafbAppSettingsActivityQw.class));
    }
}
