/*
 * Creates an ACTION_VIEW intent carrying the session extra that marks a custom-tab intent, adds
 * any caller extras and wraps it in TabIntent; build never reads colorParams.
 */
package app.browser;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.TabIntent;

/** Builds the browser-tab intent (ACTION_VIEW with the custom-tab extras) for the games tab. */
public final class TabIntentBuilder {

    public static final class ColorParams {
        public Integer toolbarColor;
    }

    public final ColorParams colorParams = new ColorParams();
    public Bundle extras;

    public TabIntent build() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle session = new Bundle();
        // The key is present even with a null binder, which is how a tab without a session is
        // flagged to the browser.
        session.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(session);
        // Added after the session bundle, so a session key inside extras replaces it.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return new TabIntent(intent);
    }
}
