package core;

/** The first commit's name for app.concurrent.AppUtils (its static members are reached through it). */
public class AppHelper extends app.concurrent.AppUtils {
    public static void requestStoragePermission(android.app.Activity activity) {
        hasPermissions(activity);
    }

    public static void requestAppPermissions(android.app.Activity activity) {
        hasPermissions(activity);
    }

    public static ads.AppImageRequests glide(android.content.Context context) {
        return (ads.AppImageRequests) com.bumptech.glide.Glide.with(context);
    }
}
