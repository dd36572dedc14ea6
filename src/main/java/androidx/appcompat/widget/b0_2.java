package androidx.appcompat.widget;

import android.content.Context;
import android.net.Uri;

import android.content.Intent;

/** A built browser-tab intent (app class): q is the intent, u opens a URL with it. */
public final class b0_2 {
    public final Object q;

    public b0_2(Intent intent) {
        this.q = intent;
    }

    public final void u(Context context, Uri uri) {
        Intent intent = (Intent) q;
        intent.setData(uri);
        context.startActivity(intent);
    }
}
