// Stand-in for Google Mobile Ads MobileAds (not served here): initialisation completes at once on the main looper.
// setTestLoadFailure is this stand-in's own hook: a test sets it to make every ad load fail.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private static volatile boolean loadFailure;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // The status passed here holds no adapter states, while the real InitializationStatus
            // maps each mediation adapter to its readiness.
            post(() -> listener.onInitializationComplete(new InitializationStatus() {}));
        }
    }

    /** Test hook (not in the real library): true makes every later ad load fail with "no fill". */
    public static void setTestLoadFailure(boolean fail) {
        loadFailure = fail;
    }

    /** Stand-in helper (not in the real library): whether loads fail now. */
    public static boolean loadFails() {
        return loadFailure;
    }

    /** Stand-in helper (not in the real library): the answer every failed load gets, code 3, no fill. */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }

    /** Stand-in helper (not in the real library): ad callbacks run on the main looper. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
