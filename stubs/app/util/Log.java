// Stand-in for media3 internals (util.Log): not served here; reached only from library-role code no job runs.
package app.util;

public final class Log {
    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
