package c0;

/** The first commit's name for ContextCompat.getColor (b) and ActivityCompat.requestPermissions (d). */
public final class e_2 {
    public static int b(android.content.Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }

    public static void d(android.app.Activity activity, String[] permissions, int requestCode) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
