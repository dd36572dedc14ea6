package c0;

/** The first commit's name for ActivityCompat.shouldShowRequestPermissionRationale (c). */
public final class b_2 {
    public static boolean c(android.app.Activity activity, String permission) {
        return androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
