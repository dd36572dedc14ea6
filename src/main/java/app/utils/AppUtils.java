package app.utils;

/** The first commit's name for app.concurrent.AppUtils (its static members are reached through it). */
public class AppUtils extends app.concurrent.AppUtils {
    /** The first commit's name for httpGet. */
    public static void download(android.content.Context context, String url, String cbTag,
                                app.http.HttpRequestConfig request, String message) {
        httpGet(context, url, cbTag, request, message);
    }
}
