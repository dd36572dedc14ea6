/*
 * Exposes one method to page JavaScript, which passes a script on to the main page.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import app.jobs.TaskRunner;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

/** "TEMPJS": the hidden helper page hands scripts back to the main page. */
public final class JsBridge {
    public final WvqwertActivityQw activity;

    public JsBridge(WvqwertActivityQw activity) {
        this.activity = activity;
    }

    // JS: TEMPJS.interface_callback(script) runs script on the main page.
    @JavascriptInterface
    public void interface_callback(String script) {
        // JavaScript interface calls arrive off the UI thread, so the work is posted there; the
        // script gets a "javascript:" prefix and goes to TaskRunner kind 13.
        activity.runOnUiThread(new TaskRunner(this, activity, "javascript:" + script, 13));
    }
}
