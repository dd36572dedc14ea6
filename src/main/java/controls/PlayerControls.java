/*
 * Drives the Media3 player of NewExoAct through the activity's public fields. togglePlayback plays
 * or pauses, rewinding first when playback has ended. setPlaying starts or stops the progress
 * ticker, which is this object itself when kind is 9. Each ticker run copies position and duration
 * into the drag listener's timer labels and slides the drag handle, then reposts itself every 500
 * ms while the player is playing.
 */
package controls;

import android.text.format.DateUtils;
import android.view.View;

import androidx.media3.common.Player;

import ads.SeekBarTouchListener;
import brivelin.app.lee.NewExoAct;
import brivelin.app.lee.R;

/**
 * Player controls of NewExoAct. Kind 8: the buttons (play/pause, toggles). Kind 9: the progress
 * ticker that moves the timers and the drag handle while playing.
 */
public final class PlayerControls implements Runnable {
    public final Object owner;
    public final int kind;
    public final View playPauseButton;
    /** The ticker (kind 9); posted on the player view. */
    public final Runnable task;

    public PlayerControls(NewExoAct activity, int kind) {
        this.owner = activity;
        this.kind = kind;
        this.playPauseButton = activity.findViewById(R.id.papp_id_exo_btn_play);
        // Only kind 9 has a ticker; with any other kind task stays null and setPlaying returns at
        // once.
        this.task = kind == 9 ? this : null;
    }

    /** Shows a toggle button on or off. */
    public final void updateState(View view, boolean on) {
        if (view != null) {
            view.setSelected(on);
            // Toggles that are off stay visible but are dimmed to 60% opacity.
            view.setAlpha(on ? 1.0f : 0.6f);
        }
    }

    /** The play/pause toggle as ExoControls and ControlsTask call it: pauses at the first seek tap, plays again once the seek is applied. */
    public final void pause() {
        togglePlayback();
    }

    public final void togglePlayback() {
        NewExoAct act = (NewExoAct) owner;
        if (act.player == null)
            return;
        if (act.player.isPlaying()) {
            act.player.pause();
        } else {
            // Calling play in the ended state does not restart playback, so the player is rewound
            // to zero first.
            if (act.player.getPlaybackState() == Player.STATE_ENDED)
                act.player.seekTo(0);
            act.player.play();
        }
    }

    /** Starts the ticker while playing, stops it otherwise. */
    public final void setPlaying(boolean playing) {
        NewExoAct act = (NewExoAct) owner;
        if (task == null || act.playerView == null)
            return;
        // Removing the pending ticker before posting keeps repeated calls from stacking up several
        // tickers.
        act.playerView.removeCallbacks(task);
        if (playing)
            act.playerView.post(task);
    }

    @Override
    public final void run() {
        NewExoAct act = (NewExoAct) owner;
        if (act.player == null || act.playerView == null)
            return;
        long duration = act.player.getDuration();
        long position = act.player.getCurrentPosition();
        SeekBarTouchListener seek = act.dragListener;
        // Labels and handle are left alone while the user is dragging, and also when the duration
        // is unknown or zero (C.TIME_UNSET is negative).
        if (seek != null && !seek.pressed && duration > 0) {
            seek.timer1.setText(DateUtils.formatElapsedTime(position / 1000));
            seek.timer2.setText(DateUtils.formatElapsedTime(duration / 1000));
            int range = seek.maxX - seek.minX;
            if (range > 0 && act.dragView != null)
                act.dragView.setX(seek.minX + range * Math.min(1f, (float) position / duration));
        }
        // The ticker stops itself once playback stops, and setPlaying(true) starts it again.
        if (act.player.isPlaying())
            act.playerView.postDelayed(task, 500L);
    }
}
