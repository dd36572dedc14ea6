package app.webview;

import android.view.KeyEvent;
import android.view.View;

import app.gms.internal.CallbackAdapter;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

/** Enter in the address bar editor opens the typed address. */
public final class UrlEnterKeyListener implements View.OnKeyListener {
    public final CallbackAdapter adapter;

    public UrlEnterKeyListener(CallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER)
            return false;
        // The Enter down is consumed too, so only the up opens the address and the editor never
        // receives the Enter.
        if (event.getAction() != KeyEvent.ACTION_UP)
            return true;
        WvqwertActivityQw activity = (WvqwertActivityQw) adapter.target;
        String url = activity.urlEditText.getText().toString().trim();
        // Empty or blank input is swallowed without navigating.
        if (url.isEmpty())
            return true;
        if (!url.contains("://"))
            url = "https://" + url;
        activity.restoreToolbar(v, url);
        activity.navigateTo(url);
        return true;
    }
}
