package ads;

import android.widget.ImageButton;

import app.concurrent.AppUtils;

import brivelin.app.lee.NewExoAct;
import brivelin.app.lee.R;

import java.util.List;

public final class PlayerEventListener implements androidx.media3.common.Player.Listener {

    public final NewExoAct activity;

    public PlayerEventListener(NewExoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        NewExoAct act = activity;
        act.tracker.setPlaying(isPlaying);
        if (isPlaying) {
            act.seekingFlag = false;
            if (!act.playerView.getKeepScreenOn()) {
                act.playerView.setKeepScreenOn(true);
            }
            ((ImageButton) act.buttonHandler.playPauseButton).setImageResource(R.drawable.paap_ic_action_pause);
        } else {
            if (act.playerView.getKeepScreenOn()) {
                act.playerView.setKeepScreenOn(false);
            }
            ((ImageButton) act.buttonHandler.playPauseButton).setImageResource(R.drawable.paap_ic_action_play);
        }
    }

    @Override
    public void onPlayerError(androidx.media3.common.PlaybackException error) {
        NewExoAct act = activity;
        act.playlistIndex++;
        if (act.playlistIndex == 3) {
            error.printStackTrace();
            ((ImageButton) act.buttonHandler.playPauseButton).setImageResource(R.drawable.paap_ic_action_play);
            AppUtils.shareOrOpenFile(act, act.file, false, (String) null, act.mimeType);
        } else if (act.playlistIndex < 3) {
            // Retry shortly after a playback error
            act.playerView.postDelayed(new androidx.activity.AppRunnable(27, this), 50L);
        }
    }

    @Override public void onPlaybackStateChanged(int playbackState) {
        if (playbackState != 3) return;
        SeekBarTouchListener seek = activity.dragListener;
        if (seek.dragging) {
            seek.committedSeekMs = seek.seekTargetMs;
            if (seek.requestedSeekMs != seek.seekTargetMs) {
                seek.committedSeekMs = -1;
                if (seek.requestedSeekMs >= 0) {
                    seek.seekTargetMs = seek.requestedSeekMs;
                    seek.activity.player.seekTo(seek.requestedSeekMs);
                }
            } else {
                seek.dragging = false;
            }
        } else if (seek.committedSeekMs == -3) {
            seek.committedSeekMs = -1;
            seek.commitSeek();
        }
    }
}
