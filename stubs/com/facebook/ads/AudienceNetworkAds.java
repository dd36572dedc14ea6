// Stand-in for Audience Network AudienceNetworkAds (not served here): initialisation succeeds at once on the main
// looper. setTestLoadFailure is this stand-in's own hook: a test sets it to make every ad load fail.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AudienceNetworkAds {

    private static volatile boolean initialized;
    private static volatile boolean loadFailure;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    /** Test hook (not in the real library): true makes every later ad load fail with "No fill". */
    public static void setTestLoadFailure(boolean fail) {
        loadFailure = fail;
    }

    /** Stand-in helper (not in the real library): whether loads fail now. */
    static boolean loadFails() {
        return loadFailure;
    }

    /** Stand-in helper (not in the real library): ad callbacks run on the main looper. */
    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            // Success is fixed, and this flag turns true before the listener runs; the real SDK
            // initialises asynchronously and can report failure.
            initialized = true;
            final InitListener initListener = listener;
            if (initListener != null) {
                post(() -> initListener.onInitialized(new InitResult() {
                    @Override
                    public boolean isSuccess() {
                        return true;
                    }

                    @Override
                    public String getMessage() {
                        return "Initialized";
                    }
                }));
            }
        }
    }
}
