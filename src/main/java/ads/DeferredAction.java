/*
 * Runs one deferred step against an activity, selected by kind and passed through call(). Kind 0
 * records when the reward was granted and may congratulate the user, kind 1 requests one
 * permission, and any other kind requests several.
 */
package ads;

import android.app.Activity;

import app.helpers.ActivityGuard;

import java.io.Serializable;
import java.util.concurrent.Callable;

public final class DeferredAction implements Callable {

    public final int kind;
    public final Activity activity;
    public final Object payload;

    /**
     * Builds the kind 0 action, whose payload must be a RewardAdConfig.
     */
    public DeferredAction(RewardAdConfig config, Activity activity) {
        this.kind = 0;
        this.payload = config;
        this.activity = activity;
    }

    public void execute() {
        Activity act = activity;
        switch (kind) {
            default:
                break;
            case 0:
                // Saves the current time in milliseconds under "_pops_up_removal";
                // RewardAdConfig.showIfDue compares against this value to hide the pop-up for
                // rewardDuration.
                ActivityGuard.stringPref(act, "_pops_up_removal", String.valueOf(System.currentTimeMillis()));
                String message = ((RewardAdConfig) payload).removedMessage;
                if (message != null) {
                    ActivityGuard.showAlert(act, "Congrats", message);
                }
                return;
            case 1:
                // Kind 1 expects a single permission name as payload and uses request code 1.
                androidx.core.app.ActivityCompat.requestPermissions(act, new String[]{(String) payload}, 1);
                return;
        }
        // Any other kind expects a String[] payload and uses request code 12333.
        androidx.core.app.ActivityCompat.requestPermissions(act, (String[]) payload, 12333);
    }

    /**
     * The payload must match the kind: a String for kind 1, or a String[] for other non-zero
     * kinds.
     */
    public DeferredAction(Activity activity, Serializable serializable, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = serializable;
    }

    /**
     * Every kind goes to execute(), and the result is always null.
     */
    @Override
    public Object call() {
        switch (kind) {
            default:
                execute();
                break;
            case 1:
                execute();
                break;
            case 0:
                execute();
                break;
        }
        return null;
    }
}
