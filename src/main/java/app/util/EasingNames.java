/*
 * Four easing names, indexed by their array position, 0 to 3.
 */
package app.util;

/** Easing names by index, read by view.attrs.ViewAttributes (library-role code no job runs). */
public class EasingNames {
    public static final String[] NAMED_VALUES = {"standard", "accelerate", "decelerate", "linear"};
}
