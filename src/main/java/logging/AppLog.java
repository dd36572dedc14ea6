/*
 * Thin wrapper that writes message at debug level under tag.
 */
package logging;

import android.util.Log;

/** Debug log line under a tag. */
public final class AppLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
