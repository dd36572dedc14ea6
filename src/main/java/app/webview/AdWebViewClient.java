/*
 * One client class serves two WebViews, chosen by mode. Mode 1 keeps the visible browser's
 * progress bar, address bar and lock icon in step with loads and runs the onload and queued link
 * scripts. Mode 0 serves the hidden helper page: it blocks listed hosts and posts hideBarTask once
 * per finished load. The static fields are shared by every instance. pageLoaded and scriptInjected
 * are reset when a helper page starts and set when it finishes.
 */
package app.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import app.concurrent.AppUtils;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

/**
 * Page tracking of the browser. Mode 1 (main page): progress, address bar, lock icon, the onload
 * script and the typed-link script. Mode 0 (hidden helper page): host blocking, then the helper
 * script is injected (hideBarTask, DispatchRunnable 22).
 */
public final class AdWebViewClient extends WebViewClient {
    /** Helper page state. */
    public static String currentUrl;
    public static boolean pageLoaded, scriptInjected;
    public static String videoUrl, videoTitle;
    /** Helper page settings from the init JSON: user agent, JavaScript on, images blocked, script, blocked hosts. */
    public static String hostFilter;
    public static boolean adsLoaded = true, scriptsReady = true;
    public static String injectedScript;
    public static ArrayList<String> blockedHosts;

    public final WvqwertActivityQw activity;
    public final int mode;

    public AdWebViewClient(WvqwertActivityQw activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        // Returning false lets the WebView load the URL itself; the helper page never hands a link
        // to another app.
        if (scheme == null || scheme.equals("http") || scheme.equals("https") || mode == 0)
            return false;
        // Other schemes (intent:, fb:, market:...) go to the app that handles them.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The URL counts as handled even when no app could open it, so the page stays where it is.
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The static list is read once, so a replacement during the loop does not change this
        // check.
        ArrayList<String> blocked = blockedHosts;
        String host = request.getUrl().getHost();
        if (mode == 0 && blocked != null && host != null) {
            for (String b : blocked) {
                // Substring match on the host: the entry "doubleclick" blocks
                // "ad.doubleclick.net". The request gets an empty text response instead of going
                // out.
                if (host.contains(b))
                    return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mode == 0) {
            // Both flags are cleared so the new helper page gets its own injection.
            pageLoaded = false;
            scriptInjected = false;
            return;
        }
        activity.progressBar.setVisibility(View.VISIBLE);
        if (!activity.isAddressBarVisible())
            activity.addressBar.setText(url);
        // INVISIBLE keeps the icon's space, so the address bar does not shift between http and
        // https pages.
        activity.lockIcon.setVisibility(url != null && url.startsWith("https") ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mode == 0) {
            currentUrl = url;
            pageLoaded = true;
            // The script is queued once per helper load. While isRestoring it is skipped and
            // scriptInjected stays false, so a later finish can still queue it.
            if (injectedScript != null && !scriptInjected && !activity.isRestoring) {
                scriptInjected = true;
                // Removing first leaves only one hideBarTask pending.
                activity.mainWebView.removeCallbacks(activity.hideBarTask);
                activity.mainWebView.post(activity.hideBarTask);
            }
            return;
        }
        activity.savedTitle = url;
        activity.progressBar.setVisibility(View.GONE);
        if (!activity.isAddressBarVisible())
            activity.addressBar.setText(url);
        if (AppUtils.jsOnload != null)
            view.loadUrl("javascript:" + AppUtils.jsOnload);
        // A link typed on the home screen or pasted: its script runs once on the loaded page.
        if (activity.fbDownloadUrl != null) {
            String script = activity.fbDownloadUrl;
            // Cleared before it runs, so a repeated onPageFinished for the same page does not run
            // it again.
            activity.fbDownloadUrl = null;
            view.loadUrl("javascript:" + script);
        }
    }
}
