/*
 * Playback helper for NewExoAct, with mode choosing the job. Mode 0 refreshes the controls: it
 * posts a DispatchRunnable on the seek listener's controller and syncs PlayerControls to the
 * current playing state. Every other mode resumes the player when that is possible.
 */
package ads;

import androidx.media3.common.Player;

import app.helpers.DispatchRunnable;
import brivelin.app.lee.NewExoAct;
import controls.PlayerControls;

public final class PlaybackTask implements Runnable {

    public final NewExoAct activity;
    public final int mode;

    public PlaybackTask(NewExoAct activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                SeekBarTouchListener seekBarTouchListener = activity.dragListener;
                if (seekBarTouchListener != null) {
                    DispatchRunnable dispatch = new DispatchRunnable(seekBarTouchListener, activity, 14, 0);
                    // Posted instead of run directly, so the dispatch happens on the controller's
                    // next UI pass.
                    seekBarTouchListener.controller.post(dispatch);
                }
                PlayerControls tracker = activity.tracker;
                if (tracker != null) {
                    tracker.setPlaying(activity.isPlaying());
                }
                break;
            default:
                if (activity.player != null) {
                    // Playback is not forced while the user is seeking or when the player is
                    // already playing.
                    if (!activity.seekingFlag && !activity.isPlaying()) {
                        int playbackState = activity.player.getPlaybackState();
                        // play() is skipped in IDLE, where no media is prepared, and in ENDED,
                        // where nothing is left to play; it only runs while buffering or ready.
                        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
                            activity.player.play();
                        }
                    }
                }
        }
    }
}
