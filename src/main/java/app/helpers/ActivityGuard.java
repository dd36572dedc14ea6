package app.helpers;

import android.content.Context;

import ads.AdSlot;

/** The first commit's other name for helpers.AppUtils (statics reached through this subclass). */
public class ActivityGuard extends helpers.AppUtils {
    public static int getIntPref(Context context, String key, int val) {
        return intPref(context, key, val);
    }

    public static void show(Context context, AdSlot slot) {
        showGreetingsDialog(context, slot);
    }

    public static void showExitAd(Context context, AdSlot slot) {
        showGreetingsDialog(context, slot);
    }
}
