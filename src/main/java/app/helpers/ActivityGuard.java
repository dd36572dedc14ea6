package app.helpers;

import android.app.Activity;

/** The first commit's name for helpers.AppUtils.isActivityGone. */
public final class ActivityGuard {
    public static boolean isActivityGone(Activity activity) {
        return helpers.AppUtils.isActivityGone(activity);
    }
}
