package app.util;

/** The first commit's name for app.concurrent.AppUtils (its static members are reached through it). */
public class AppUtils extends app.concurrent.AppUtils {
    /** Easing names by index (view.attrs.ViewAttributes, library-role code no job runs). */
    public static final String[] NAMED_VALUES = {"standard", "accelerate", "decelerate", "linear"};
}
