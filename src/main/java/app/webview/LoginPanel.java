/*
 * Holds the login panel's views and the values needed to lay it out: the main WebView it sits
 * above, the action bar height in pixels, and its title and message text views. All of these are
 * looked up once in the constructor, and url is left unset.
 */
package app.webview;

import android.webkit.WebView;
import android.widget.TextView;

import android.view.View;

import brivelin.app.lee.R;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

/**
 * The login hint panel above the browser page (fb_login): a title, a message and a button
 * (open_fb). Showing it pushes the page down by the panel's height.
 */
public final class LoginPanel {
    public final View root;
    public final WebView webView;
    public final int actionBarHeight;
    public final TextView primaryText;
    public final TextView secondaryText;
    public String url;

    public LoginPanel(View root, WvqwertActivityQw activity) {
        this.root = root;
        this.webView = activity.mainWebView;
        // Read in pixels from the dimension resource, so it is already scaled for the screen
        // density.
        this.actionBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.cxwbv_actionBarSize);
        this.primaryText = root.findViewById(R.id.fb_login_title);
        this.secondaryText = root.findViewById(R.id.fb_login_text);
    }
}
