// Stand-in for media3 internals (Player.Listener under its obfuscated name): not served here.
// The served-name callbacks of androidx.media3.common.Player.Listener go to O (isPlaying), v (playback
// state) and P (error); every other callback is one the player stand-in never makes.
package d1;

import androidx.media3.common.PlaybackException;

import java.util.List;

public interface c1_2 extends androidx.media3.common.Player.Listener {
    void O(boolean isPlaying);

    void P(k1.m_2 error);

    void v(int playbackState);

    void a(int repeatMode);

    void A(boolean isLoading);

    void k(boolean shuffleModeEnabled);

    void l();

    void h(k1.m_2 error);

    void C(int state, int reason);

    void i(int state);

    void F(g_2 audioAttributes);

    void d(int playbackSuppressionReason);

    void H(int reason, d1_2 oldPosition, d1_2 newPosition);

    void b(a1_2 playbackParameters);

    void E(t0_2 mediaMetadata);

    void e();

    void L(b1_2 metadata);

    void s(int reason, boolean playWhenReady);

    void I(v1_2 tracks);

    void p(boolean skipSilenceEnabled);

    void D();

    void c(q_2 deviceInfo);

    void t(int state, boolean playWhenReady);

    void u(u1_2 videoSize);

    void r(List cues);

    void m(q0_2 commands);

    void G(f1.c_2 cueGroup);

    void y(s1_2 trackSelectionParameters);

    void J(n0_2 mediaItem, int reason);

    void x(y0_2 events);

    @Override
    default void onIsPlayingChanged(boolean isPlaying) {
        O(isPlaying);
    }

    @Override
    default void onPlaybackStateChanged(int playbackState) {
        v(playbackState);
    }

    @Override
    default void onPlayerError(PlaybackException error) {
        P(error instanceof k1.m_2 ? (k1.m_2) error : new k1.m_2(error));
    }
}
