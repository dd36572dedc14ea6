package ads;

import android.widget.ImageButton;

import app.concurrent.AppUtils;

import brivelin.app.lee.NewExoAct;
import brivelin.app.lee.R;

import java.util.List;

public final class PlayerEventListener implements d1.c1_2 {

    public final NewExoAct activity;

    public PlayerEventListener(NewExoAct activity) {
        this.activity = activity;
    }

    @Override
    public void O(boolean isPlaying) {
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
    public void P(k1.m_2 error) {
        NewExoAct act = activity;
        act.playlistIndex++;
        if (act.playlistIndex == 3) {
            error.printStackTrace();
            ((ImageButton) act.buttonHandler.playPauseButton).setImageResource(R.drawable.paap_ic_action_play);
            AppUtils.shareOrOpenFile(act, act.file, false, (String) null, act.mimeType);
        } else if (act.playlistIndex < 3) {
            // Retry shortly after a playback error
            act.playerView.postDelayed(new androidx.activity.h_2(27, this), 50L);
        }
    }

    @Override public void a(int cropMode) { }
    @Override public void v(int playbackState) {
        if (playbackState != 3) return;
        SeekBarTouchListener seek = activity.dragListener;
        if (seek.dragging) {
            seek.committedSeekMs = seek.seekTargetMs;
            if (seek.requestedSeekMs != seek.seekTargetMs) {
                seek.committedSeekMs = -1;
                if (seek.requestedSeekMs >= 0) {
                    seek.seekTargetMs = seek.requestedSeekMs;
                    seek.activity.player.l(5, seek.requestedSeekMs);
                }
            } else {
                seek.dragging = false;
            }
        } else if (seek.committedSeekMs == -3) {
            seek.committedSeekMs = -1;
            seek.commitSeek();
        }
    }
    @Override public void A(boolean isLoading) { }
    @Override public void k(boolean isLooping) { }
    @Override public void l() { }
    @Override public void h(k1.m_2 error) { }
    @Override public void C(int reason, int visibleFrames) { }
    @Override public void i(int volumePercent) { }
    @Override public void F(d1.g_2 audioAttributes) { }
    @Override public void d(int imageReq) { }
    @Override public void H(int reason, d1.d1_2 oldPos, d1.d1_2 newPos) { }
    @Override public void b(d1.a1_2 meta) { }
    @Override public void E(d1.t0_2 frameRate) { }
    @Override public void e() { }
    @Override public void L(d1.b1_2 meta) { }
    @Override public void s(int trackType, boolean playWhenReady) { }
    @Override public void I(d1.v1_2 timeline) { }
    @Override public void p(boolean isPlaying) { }
    @Override public void D() { }
    @Override public void c(d1.q_2 error) { }
    @Override public void t(int rewind, boolean playWhenReady) { }
    @Override public void u(d1.u1_2 trackGroups) { }
    @Override public void r(List cues) { }
    @Override public void m(d1.q0_2 params) { }
    @Override public void G(f1.c_2 event) { }
    @Override public void y(d1.s1_2 state) { }
    @Override public void J(d1.n0_2 mediaItem, int reason) { }
    @Override public void x(d1.y0_2 playback) { }
}
