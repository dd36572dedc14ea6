/*
 * Wraps a ready Intent and starts it for whatever URI is passed to launchUrl.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.net.Uri;

import android.content.Intent;

/** A built browser-tab intent (app class): intent is the intent, launchUrl opens a URL with it. */
public final class TabIntent {
    public final Object intent;

    public TabIntent(Intent intent) {
        this.intent = intent;
    }

    public final void launchUrl(Context context, Uri uri) {
        Intent intent = (Intent) this.intent;
        // setData changes the held intent itself, so each launch overwrites the URI of the one
        // before.
        intent.setData(uri);
        context.startActivity(intent);
    }
}
