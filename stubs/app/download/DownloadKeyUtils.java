// Stand-in for material 1.2.1 / core internals (MaterialAttributes.resolveOrThrow, Preconditions): not served here; reached only from library-role code no job runs.
package app.download;

public class DownloadKeyUtils {
    public static android.util.TypedValue resolveAttribute(android.content.Context context, String componentName, int attr) {
        android.util.TypedValue value = new android.util.TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException(componentName + " requires a value for the attribute " + attr);
        }
        return value;
    }

    public static Object requireNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
