// Stand-in for media3 internals (Util.SDK_INT): not served here; reached only from library-role code no job runs.
package platform;

public final class DeviceInfo {
    public static final int SDK_INT = android.os.Build.VERSION.SDK_INT;
}
