package viewutil;

import android.view.View;

/** The first commit's name for View.setElevation. */
public class ViewElevation {
    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }
}
