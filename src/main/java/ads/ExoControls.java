/*
 * Turns taps on the video player's touch areas into two gestures: one tap toggles the controls,
 * and repeated taps seek forward or back in 10-second steps. onTouch counts taps in tapCount and
 * posts ControlsTask instances. A mode 1 task settles the single-tap case after 500 ms,
 * seekDoneTask applies the seek 700 ms after the last tap, and autoHideTask hides the controls 3 s
 * after the latest activity. seekStartPosition, seekPosition and lastDirection carry one seek
 * across taps, and scrolling the controller row restarts the hide timer.
 */
package ads;

import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import app.helpers.CompatUtils;
import brivelin.app.lee.NewExoAct;
import brivelin.app.lee.R;

public final class ExoControls implements View.OnTouchListener {
	public final NewExoAct activity;

	public final Handler seekHandler;

	public final Handler hideHandler;

	public final ViewGroup backContainer;

	public final View forwardContainer;

	public final View rewindContainer;

	public final View controllerView;

	public final TextView forwardText;

	public final TextView rewindText;

	/**
	 * Records whether playback was running when the seek gesture began; seekDoneTask reads it
	 * after seeking.
	 */
	public boolean wasPlaying;

	public final ControlsTask tapResetTask = new ControlsTask(this, 0);

	public final ControlsTask seekDoneTask = new ControlsTask(this, 2);

	/**
	 * -1 means idle. The first tap raises it to 0 and each later tap adds one, so a value above 0
	 * counts seek taps. ControlsTask puts it back to -1.
	 */
	public int tapCount = -1;

	/**
	 * Target position in milliseconds, or -1 while no target has been computed for the current
	 * gesture.
	 */
	public long seekPosition = -1;

	/**
	 * Position the current run of taps is measured from; it moves to the last target when the
	 * direction changes.
	 */
	public long seekStartPosition = -1;

	public long duration = -1;

	public final ControlsTask autoHideTask = new ControlsTask(this, 3);

	/**
	 * Holds 0 before any seek tap, 1 for rewind and 2 for forward.
	 */
	public int lastDirection = 0;

	public ExoControls(NewExoAct activity) {
		this.activity = activity;
		seekHandler = new Handler();
		hideHandler = new Handler();

		HorizontalScrollView scrollContainer = activity.findViewById(R.id.papp_id_exo_controller_cont);

		// API 23 and later register a ScrollChangeListener on the view. Older levels use the tree
		// observer, whose mode 0 listener calls scheduleHide.
		if (Build.VERSION.SDK_INT >= 23) {
			scrollContainer.setOnScrollChangeListener(new ScrollChangeListener(this));
		} else {
			ViewTreeObserver observer = scrollContainer.getViewTreeObserver();
			observer.addOnScrollChangedListener(new ScrollChangedListener(0, this));
		}

		backContainer = activity.findViewById(R.id.papp_id_exo_back_cont);
		forwardContainer = activity.findViewById(R.id.papp_id_exo_forward_cont);
		rewindContainer = activity.findViewById(R.id.papp_id_exo_rewind_cont);
		forwardText = activity.findViewById(R.id.papp_id_exo_forward_text);
		rewindText = activity.findViewById(R.id.papp_id_exo_rewind_text);
		controllerView = activity.findViewById(R.id.papp_ui_exo_controller);
	}

	public static void hideControls(NewExoAct activity) {
		activity.touchListener.controllerView.setVisibility(View.INVISIBLE);
		activity.touchListener.backContainer.setVisibility(View.INVISIBLE);
		activity.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE
		);
	}

	/**
	 * Clears only the hiding flags and keeps the LAYOUT flags, so content keeps its full-screen
	 * layout and does not shift when the system bars return.
	 */
	public static void showControls(NewExoAct activity) {
		activity.touchListener.controllerView.setVisibility(View.VISIBLE);
		activity.touchListener.backContainer.setVisibility(View.VISIBLE);
		activity.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
		);
	}

	public final void scheduleHide() {
		// Removing before posting leaves at most one pending hide, so the 3 s count restarts from
		// the latest call.
		hideHandler.removeCallbacks(autoHideTask);
		hideHandler.postDelayed(autoHideTask, 3000L);
	}

	public final void onSeekTap(int id) {
		// Each tap pushes seekDoneTask back, so the seek is applied 700 ms after the last tap.
		seekHandler.removeCallbacks(seekDoneTask);
		seekHandler.postDelayed(seekDoneTask, 700L);
		// tapCount 1 marks the first seek tap of a gesture: the seek state is reset, playback is
		// paused if it was running, and the duration is read once.
		if (tapCount == 1) {
			lastDirection = 0;
			seekPosition = -1;
			seekStartPosition = -1;
			if (activity.isPlaying()) {
				wasPlaying = true;
				activity.buttonHandler.pause();
			} else {
				wasPlaying = false;
			}
			duration = activity.player.getDuration();
		}
		if (duration > 0) {
			if (seekStartPosition == -1) {
				seekStartPosition = activity.player.getCurrentPosition();
			}
			int direction;
			if (id == R.id.papp_id_exo_touchr) {
				direction = 2;
			} else {
				direction = 1;
			}
			// switching direction restarts the seek from the last target
			if (tapCount > 1) {
				if (lastDirection != direction) {
					tapCount = 1;
					seekStartPosition = seekPosition;
				}
			}
			lastDirection = direction;
			// The offset grows with the tap count from the start position. For example, the third
			// forward tap from 60000 ms gives 60000 + 3 * 10000 = 90000 ms.
			long toMove = tapCount * 10 * 1000;
			if (direction == 2) {
				seekPosition = seekStartPosition + toMove;
				// Clamped to the end of the video; toMove 0 then makes the label read 0 seconds.
				if (seekPosition >= duration) {
					seekPosition = duration;
					toMove = 0;
				}
				if (forwardContainer.getVisibility() != View.VISIBLE) {
					forwardContainer.setVisibility(View.VISIBLE);
				}
				if (rewindContainer.getVisibility() != View.GONE) {
					rewindContainer.setVisibility(View.GONE);
				}
				forwardText.setText(toMove / 1000 + " seconds");
			} else {
				seekPosition = seekStartPosition - toMove;
				if (seekPosition < 0) {
					seekPosition = 0;
					toMove = 0;
				}
				if (rewindContainer.getVisibility() != View.VISIBLE) {
					rewindContainer.setVisibility(View.VISIBLE);
				}
				if (forwardContainer.getVisibility() != View.GONE) {
					forwardContainer.setVisibility(View.GONE);
				}
				rewindText.setText(toMove / 1000 + " seconds");
			}
			// Places the drag handle at the same fraction of the bar. For example, 90000 of 180000
			// ms puts it at minX plus half the width.
			float percent = seekPosition / (duration * 1f);
			float diff = percent * activity.dragListener.width;
			activity.dragView.setX(activity.dragListener.minX + diff);
			activity.dragListener.timer1.setText(CompatUtils.formatElapsedTime(activity.formatBuilder, activity.formatter, seekPosition));
		}
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
			// Consuming ACTION_DOWN is what lets the view receive the matching ACTION_UP.
			case MotionEvent.ACTION_DOWN:
				return true;
			case MotionEvent.ACTION_UP:
				// a single tap toggles the controls after a short delay, further taps seek
				if (tapCount++ == -1) {
					view.postDelayed(new ControlsTask(this, 1), 500);
					return true;
				}
				scheduleHide();
				if (tapCount > 0) {
					onSeekTap(view.getId());
				}
				return true;
		}
		return false;
	}
}
