package s9;

/** x(): whether the device runs API 33 or later (POST_NOTIFICATIONS is a runtime permission). */
public final class r_2 {
    public static boolean x() {
        return android.os.Build.VERSION.SDK_INT >= 33;
    }
}
