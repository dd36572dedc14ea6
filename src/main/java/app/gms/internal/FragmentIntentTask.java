/*
 * Deferred redirect that, when run, starts the stored intent for result from a fragment host with
 * request code 2. A null intent makes run do nothing.
 */
package app.gms.internal;

import android.content.Intent;

import app.gms.connection.ActivityHost;

public final class FragmentIntentTask extends PendingRedirect {
    public final ActivityHost fragment;
    public final Intent intent;

    public FragmentIntentTask(Intent intent, ActivityHost fragment) {
        super();
        this.intent = intent;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Intent intent = this.intent;
        if (intent != null) {
            this.fragment.startActivityForResult(intent, 2);
        }
    }
}
