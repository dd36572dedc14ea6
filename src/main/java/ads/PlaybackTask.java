package ads;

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
                    seekBarTouchListener.controller.post(dispatch);
                }
                PlayerControls fbStateListener = activity.tracker;
                if (fbStateListener != null) {
                    fbStateListener.setPlaying(activity.isPlaying());
                }
                break;
            default:
                if (activity.player != null) {
                    if (!activity.seekingFlag && !activity.isPlaying()) {
                        int pbs = activity.player.getPlaybackState();
                        // 1 = idle, 4 = ended
                        if (pbs != 1 && pbs != 4) {
                            activity.player.play();
                        }
                    }
                }
        }
    }
}
