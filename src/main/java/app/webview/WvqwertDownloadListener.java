/*
 * Handles WebView download requests by naming the file after the URL's last path segment and
 * passing it, with the URL and the main WebView's current page, to the download player.
 */
package app.webview;

import android.net.Uri;
import android.webkit.DownloadListener;

import ads.DownloadFragment;

import brivelin.app.lee.wvqwert.WvqwertActivityQw;

public final class WvqwertDownloadListener implements DownloadListener {

    public final WvqwertActivityQw activity;

    public WvqwertDownloadListener(WvqwertActivityQw activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                long contentLength) {
        // A URL with no path segments gives a null file name, which is passed on unchanged.
        String fileName = Uri.parse(url).getLastPathSegment();
        DownloadFragment.launchPlayer(activity, fileName, url, activity.mainWebView.getUrl(), null, null, null, null);
    }

}
