/*
 * Passes the elevation in pixels straight to the view, with no checks.
 */
package viewutil;

import android.view.View;

/** View.setElevation as a static call. */
public class ViewElevation {
    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }
}
