/*
 * A UI-thread Runnable that WebAdsBridge posts for the page's show requests. Mode 0 fills and
 * reveals the activity's login panel. Any other mode adds an AdsFullscreenFragment on the back
 * stack, with the strings packed as fragment arguments.
 */
package ads;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.download.ActionRunnable;
import app.webview.LoginPanel;
import brivelin.app.lee.R;

public final class AdsUiTask implements Runnable {

    public final String title;
    public final String js;
    public final String delay;
    /**
     * In mode 0 the fields are reused: js becomes the panel's secondary text and delay becomes the
     * panel url.
     */
    public final int mode;
    public final WebAdsBridge bridge;

    public AdsUiTask(WebAdsBridge bridge, String title, String js, String delay, int mode) {
        this.mode = mode;
        this.bridge = bridge;
        this.title = title;
        this.js = js;
        this.delay = delay;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                LoginPanel panel = bridge.activity.fbLoginHelper;
                // When the activity has no login panel, mode 0 does nothing.
                if (panel != null) {
                    panel.primaryText.setText(title);
                    panel.secondaryText.setText(js);
                    panel.url = delay;
                    View root = panel.root;
                    root.setVisibility(View.VISIBLE);
                    // Posted to the root view after it is made visible, so ActionRunnable runs on
                    // a later pass of the UI queue rather than inside this one.
                    root.post(new ActionRunnable(12, panel));
                }
                break;
            default:
                Fragment adsFragment = new AdsFullscreenFragment();
                Bundle data = new Bundle();
                data.putString(AdsFullscreenFragment.BUNDLE_ADS_FULLSCREEN_TITLE, title);
                // Null strings are left out of the bundle, so getString in the fragment returns
                // null and the delayed script is skipped.
                if (js != null) {
                    data.putString(AdsFullscreenFragment.BUNDLE_ADS_FULLSCREEN_JS, js);
                }
                if (delay != null) {
                    data.putString(AdsFullscreenFragment.BUNDLE_ADS_FULLSCREEN_DELAY, delay);
                }
                adsFragment.setArguments(data);

                FragmentManager manager = bridge.activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(R.id.fragment, adsFragment, null);
                // Adding to the back stack lets the back button remove the fragment, and
                // expandFragmentContainer reads this back-stack count.
                transaction.addToBackStack(null);
                transaction.commit();
                break;

        }
    }
}
