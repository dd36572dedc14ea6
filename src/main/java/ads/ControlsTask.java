/*
 * Runs one of several deferred actions on an ExoControls instance, chosen by mode, so one Runnable
 * class can be posted to its handlers and views. Mode 0 resets the tap counter, mode 1 decides a
 * single tap by toggling the controls, mode 2 ends a seek gesture, and any other mode hides the
 * controls if they are showing.
 */
package ads;

import android.view.View;

public final class ControlsTask implements Runnable {
	public final int mode;

	public final ExoControls controls;

	public ControlsTask(ExoControls controls, int mode) {
		this.mode = mode;
		this.controls = controls;

	}

	@Override
	public final void run() {
		switch (mode) {
			case 0: {
				controls.tapCount = -1;
				break;
			}
			case 1: {
				// True only when no second tap arrived during the delay, since a second tap raises
				// tapCount to 1 and turns the gesture into a seek.
				if (controls.tapCount <= 0) {
					controls.tapCount = -1;
					controls.hideHandler.removeCallbacks(controls.autoHideTask);
					boolean visible = controls.controllerView.getVisibility() == View.VISIBLE;
					if (visible) {
						ExoControls.hideControls(controls.activity);
					} else {
						ExoControls.showControls(controls.activity);
						controls.hideHandler.postDelayed(controls.autoHideTask, 3000L);
					}
				}
				break;
			}
			case 2: {
				controls.tapCount = -1;
				controls.hideHandler.postDelayed(controls.autoHideTask, 3000L);
				controls.forwardContainer.setVisibility(View.GONE);
				controls.rewindContainer.setVisibility(View.GONE);
				// seekPosition stays -1 when no target was computed, for example when the duration
				// was not positive, and then no seekTo happens.
				if (controls.seekPosition >= 0) {
					controls.activity.player.seekTo(controls.seekPosition);
				}

				if (controls.wasPlaying) {
					controls.activity.buttonHandler.pause();
				}
				break;
			}
			default: {
				boolean visible = controls.controllerView.getVisibility() == View.VISIBLE;
				if (visible) {
					ExoControls.hideControls(controls.activity);
				}
			}
		}
	}
}
