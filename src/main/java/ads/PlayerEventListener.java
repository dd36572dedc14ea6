/*
 * Reacts to player events for the activity's playback screen. It keeps the screen awake and the
 * play/pause icon in step with playback, and retries after errors before handing the file to
 * another app. When the player becomes ready, it continues or finishes seeks started by
 * SeekBarTouchListener, using that listener's shared seek fields.
 */
package ads;

import android.widget.ImageButton;

import app.concurrent.AppUtils;

import brivelin.app.lee.NewExoAct;
import brivelin.app.lee.R;

import androidx.media3.common.Player;

public final class PlayerEventListener implements androidx.media3.common.Player.Listener {

    public final NewExoAct activity;

    public PlayerEventListener(NewExoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // The tracker is told first, then screen-on and the icon follow the same flag.
        activity.tracker.setPlaying(isPlaying);
        if (isPlaying) {
            activity.seekingFlag = false;
            // The keep-screen-on flag is set only when it changes, in both directions.
            if (!activity.playerView.getKeepScreenOn()) {
                activity.playerView.setKeepScreenOn(true);
            }
            ((ImageButton) activity.buttonHandler.playPauseButton).setImageResource(R.drawable.paap_ic_action_pause);
        } else {
            if (activity.playerView.getKeepScreenOn()) {
                activity.playerView.setKeepScreenOn(false);
            }
            ((ImageButton) activity.buttonHandler.playPauseButton).setImageResource(R.drawable.paap_ic_action_play);
        }
    }

    @Override
    public void onPlayerError(androidx.media3.common.PlaybackException error) {
        // playlistIndex counts errors and is never reset here; starting from 0, the first two
        // errors retry and the third gives up.
        activity.playlistIndex++;
        // At exactly 3 the icon goes back to play and the file is handed to shareOrOpenFile;
        // counts above 3 do nothing.
        if (activity.playlistIndex == 3) {
            error.printStackTrace();
            ((ImageButton) activity.buttonHandler.playPauseButton).setImageResource(R.drawable.paap_ic_action_play);
            AppUtils.shareOrOpenFile(activity, activity.file, false, (String) null, activity.mimeType);
        } else if (activity.playlistIndex < 3) {
            // Retry shortly after a playback error
            activity.playerView.postDelayed(new androidx.activity.AppRunnable(27, this), 50L);
        }
    }

    @Override public void onPlaybackStateChanged(int playbackState) {
        // Only the READY state matters, meaning the last requested seek has landed.
        if (playbackState != Player.STATE_READY) return;
        SeekBarTouchListener seek = activity.dragListener;
        // While dragging, at most one seek is in flight; a finger position that moved on during
        // the seek is chained here as the next seek.
        if (seek.dragging) {
            // The seek that just landed is now the committed one.
            seek.committedSeekMs = seek.seekTargetMs;
            // E.g. target 30000 ms landed but the finger now points at 34000 ms, so a seek to
            // 34000 starts and committed goes back to -1.
            if (seek.requestedSeekMs != seek.seekTargetMs) {
                seek.committedSeekMs = -1;
                if (seek.requestedSeekMs >= 0) {
                    seek.seekTargetMs = seek.requestedSeekMs;
                    seek.activity.player.seekTo(seek.requestedSeekMs);
                }
            } else {
                // The finger position matches the landed seek, so the drag's seek chain stops.
                seek.dragging = false;
            }
        } else if (seek.committedSeekMs == -3) {
            // -3 means the finger was lifted while a seek was still in flight, so the final exact
            // seek and resume happen now.
            seek.committedSeekMs = -1;
            seek.commitSeek();
        }
    }
}
