/*
 * Turns touches on the seek bar container and the drag handle into player seeks, moving the handle
 * and the time labels to match. While dragging, the player is paused and only one seek is in
 * flight at a time; PlayerEventListener.onPlaybackStateChanged chains the next seek when the
 * player is ready. On release, commitSeek makes a final exact seek and resumes playback. The long
 * fields use -1 for "none", and committedSeekMs also uses -3 for "released with a seek still in
 * flight".
 */
package ads;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.helpers.CompatUtils;

import brivelin.app.lee.NewExoAct;
import brivelin.app.lee.R;

public final class SeekBarTouchListener implements View.OnTouchListener {

    /**
     * Media longer than 32000 ms seek to the closest sync frame while dragging, which is quicker;
     * the final seek is exact.
     */
    public static long largeSeekThreshold = 32000L;

    public final NewExoAct activity;
    public final View seekBarContainer;
    public final View dynamicSeekBar;
    public final TextView timer1;
    public final TextView reviewTimer;
    public final View controller;

    public boolean dragging;
    public boolean pressed;
    /**
     * Pixel bounds of the handle's travel and the bar width used to map x to time; -1 until they
     * are set.
     */
    public int minX = -1;
    public int maxX = -1;
    public int width = -1;
    public boolean previewShown;
    public float touchDownX = -1;
    /**
     * Media length in ms, read lazily on the first touch; -1 until known.
     */
    public long duration = -1;
    /**
     * Time under the finger, seek currently sent to the player, and seek that has landed, in ms.
     */
    public long requestedSeekMs = -1;
    public long seekTargetMs = -1;
    public long committedSeekMs = -1;
    public final TextView timer2;

    public SeekBarTouchListener(NewExoAct activity) {
        this.activity = activity;
        this.seekBarContainer = activity.findViewById(R.id.papp_id_exo_seekbar_cont);
        this.seekBarContainer.setOnTouchListener(this);
        this.reviewTimer = activity.findViewById(R.id.exo_review_timer);
        this.timer1 = activity.findViewById(R.id.papp_id_exo_timer1);
        this.timer2 = activity.findViewById(R.id.papp_id_exo_timer2);
        this.dynamicSeekBar = activity.findViewById(R.id.papp_id_exo_seekbar_dynamic);
        ImageView previewImage = activity.findViewById(R.id.papp_id_exo_preview_image);
        previewImage.setClipToOutline(true);
        this.controller = activity.findViewById(R.id.papp_ui_exo_controller);
        // DispatchRunnable kind 14 is posted to run after the controller view is laid out.
        this.controller.post(new app.helpers.DispatchRunnable(this, activity, 14, 0));
    }

    /**
     * Seeks exactly to the final position and always resumes playback, whether or not the media
     * was playing before the touch, then clears all seek state.
     */
    public void commitSeek() {
        // The seek is skipped when nothing was requested or the player is already at that
        // position.
        if (requestedSeekMs >= 0 && requestedSeekMs != activity.player.getCurrentPosition()) {
            activity.player.setSeekParameters(androidx.media3.exoplayer.SeekParameters.EXACT);
            activity.player.seekTo(requestedSeekMs);
        }
        activity.player.setPlayWhenReady(true);
        requestedSeekMs = -1;
        seekTargetMs = -1;
        committedSeekMs = -1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View dragView = activity.dragView;
        boolean isDrag = view.getId() == R.id.papp_id_exo_drag;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A gesture that starts while the duration is unknown returns false, so no further
                // events of that gesture arrive here.
                if (duration == -1 && activity.player != null) {
                    duration = activity.player.getDuration();
                }
                if (duration == -1) return false;

                // Keeps the controls visible for the whole touch; the hide timer is posted again
                // on release.
                activity.touchListener.hideHandler.removeCallbacks(activity.touchListener.autoHideTask);
                if (activity.touchListener.controllerView.getVisibility() != View.VISIBLE) {
                    ExoControls.showControls(activity);
                }
                dragging = false;
                requestedSeekMs = -1;
                pressed = true;
                touchDownX = event.getX();
                committedSeekMs = -1;
                seekTargetMs = -1;
                // Audio-only playback keeps playing and gets no intermediate seeks while dragging.
                if (!activity.audioOnly) {
                    activity.player.pause();
                    if (duration > largeSeekThreshold) {
                        activity.player.setSeekParameters(androidx.media3.exoplayer.SeekParameters.CLOSEST_SYNC);
                    }
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                if (activity.touchListener.controllerView.getVisibility() != View.VISIBLE) {
                    activity.touchListener.hideHandler.removeCallbacks(activity.touchListener.autoHideTask);
                    ExoControls.showControls(activity);
                }
                // For the handle, event x is relative to the moving handle, so the delta from the
                // down point moves it by the finger's travel.
                float deltaX = event.getX() - touchDownX;
                float targetX = dragView.getX() + deltaX;
                // On the bar, the first move jumps the handle to the finger x plus half the handle
                // width; later moves add the delta, with the reference point updated on each move.
                if (!isDrag) {
                    targetX = dragging
                            ? targetX
                            : event.getX() + Math.round(dragView.getWidth() / 2.0f);
                    touchDownX = event.getX();
                }
                // The handle is kept within [minX, maxX].
                if (targetX < minX) {
                    targetX = minX;
                } else if (targetX > maxX) {
                    targetX = maxX;
                }
                // An unchanged position is ignored, so no time update or seek happens.
                if (targetX == dragView.getX()) return false;

                // E.g. minX 20, width 1000, duration 60000 and targetX 520 give 500/1000 × 60000 =
                // 30000 ms.
                requestedSeekMs = Math.round((targetX - minX) / (width * 1.0f) * duration);
                String timerText = CompatUtils.formatElapsedTime(activity.formatBuilder, activity.formatter, requestedSeekMs);
                if (!previewShown) {
                    previewShown = true;
                    reviewTimer.setVisibility(View.VISIBLE);
                }
                reviewTimer.setText(timerText);
                // Only the first move of a drag seeks directly; later positions are chained from
                // PlayerEventListener once each seek lands.
                if (!dragging) {
                    dragging = true;
                    if (!activity.audioOnly) {
                        committedSeekMs = -1;
                        if (requestedSeekMs >= 0) {
                            seekTargetMs = requestedSeekMs;
                            activity.player.seekTo(requestedSeekMs);
                        }
                    }
                }
                this.timer1.setText(timerText);
                dragView.setX(targetX);
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A plain tap on the bar, with no move, seeks to event x / width × duration; e.g.
                // x 250, width 1000, duration 60000 give 15000 ms.
                dragging = false;
                pressed = false;
                // A cancelled touch ends like a lift, keeping the drag so far but no tap position.
                if (requestedSeekMs == -1 && event.getActionMasked() == MotionEvent.ACTION_UP && view.getId() == R.id.papp_id_exo_seekbar_cont) {
                    requestedSeekMs = Math.round(event.getX() / (width * 1.0f) * duration);
                }
                // Equal values mean no seek is in flight (both -1, or the last one has landed), so
                // the seek can be committed now.
                if (seekTargetMs == committedSeekMs) {
                    commitSeek();
                } else {
                    // Otherwise, the commit waits for PlayerEventListener to see the in-flight
                    // seek land.
                    committedSeekMs = -3;
                }
                previewShown = false;
                this.reviewTimer.setVisibility(View.GONE);
                // The controls hide 3 seconds after the finger is lifted.
                activity.touchListener.hideHandler.postDelayed(activity.touchListener.autoHideTask, 3000);
                return true;

            default:
                return false;
        }
    }
}
