package app.util;

/** Easing names by index, reached as app.util.AppUtils (view.attrs.ViewAttributes, library-role code no job runs). */
public class AppUtils {
    public static final String[] NAMED_VALUES = {"standard", "accelerate", "decelerate", "linear"};
}
