package util;

/** The first commit's name for app.concurrent.AppUtils (its static members are reached through it). */
public class AppUtils extends app.concurrent.AppUtils {
    /** Material shape helpers (shape.ShapeAppearanceModel, library-role code no job runs). */
    public static com.bumptech.glide.d_2 createCornerTreatment(int cornerFamily) {
        return new shape.RoundedCornerTreatment();
    }

    public static shape.EdgeTreatment createDefaultFactory() {
        return new shape.EdgeTreatment();
    }

    /** The first commit's name for openFile. */
    public static boolean showSavedAnchor(android.content.Context c, String mime, String path, android.view.View anchor) {
        return openFile(c, mime, path, anchor);
    }

    /** The first commit's name for getRewardData. */
    public static String readStoredStamp(android.content.Context context) {
        return getRewardData(context);
    }
}
