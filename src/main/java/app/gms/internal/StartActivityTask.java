/*
 * Deferred redirect that, when run, starts the stored intent for result from an activity. A null
 * intent makes run do nothing.
 */
package app.gms.internal;

import android.app.Activity;
import android.content.Intent;

public final class StartActivityTask extends PendingRedirect {
    public final Activity activity;
    public final Intent intent;
    public final int requestCode;

    public StartActivityTask(Activity activity, Intent intent) {
        super();
        this.intent = intent;
        this.activity = activity;
        // The request code is fixed at 2 for every instance.
        this.requestCode = 2;
    }

    @Override
    public final void run() {
        Intent intent = this.intent;
        if (intent != null) {
            this.activity.startActivityForResult(intent, this.requestCode);
        }
    }
}
