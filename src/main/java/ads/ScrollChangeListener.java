/*
 * Restarts the player controls' auto-hide timer on every scroll of the view it is attached to.
 */
package ads;

import android.view.View;

public final class ScrollChangeListener implements View.OnScrollChangeListener {

    public final ExoControls controls;

    public ScrollChangeListener(ExoControls controls) {
        this.controls = controls;
    }

    @Override
    public void onScrollChange(View scrollView, int scrollX, int scrollY, int oldX, int oldY) {
        controls.scheduleHide();
    }
}
