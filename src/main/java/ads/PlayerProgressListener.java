package ads;

import android.view.View;
import android.widget.ProgressBar;

import androidx.media3.ui.PlayerView;

import java.util.List;

/**
 * Only O and v do anything. Every other callback is intentionally empty.
 */
public final class PlayerProgressListener implements d1.c1_2 {

	public final ProgressBar progressBar;
	public final PlayerView playerView;

	public PlayerProgressListener(ProgressBar progressBar, PlayerView playerView) {
		this.progressBar = progressBar;
		this.playerView = playerView;
	}

	@Override
	public final void A(boolean playWhenReady) {}

	@Override
	public final void C(int state, int reason) {}

	@Override
	public final void D() {}

	@Override
	public final void E(d1.t0_2 error) {}

	@Override
	public final void F(d1.g_2 audioAttributes) {}

	@Override
	public final void G(f1.c_2 cueGroup) {}

	@Override
	public final void H(int reason, d1.d1_2 oldPosition, d1.d1_2 newPosition) {}

	@Override
	public final void I(d1.v1_2 tracks) {}

	@Override
	public final void J(d1.n0_2 mediaItem, int reason) {}

	@Override
	public final void L(d1.b1_2 mediaMetadata) {}

	@Override
	public final void O(boolean playWhenReady) {
		// Acts only when play is requested and playerView.y is non-null.
		if(playWhenReady) {
			final var controller = playerView.y;
			if(controller != null) {
				controller.g();
			}
		}
	}

	@Override
	public final void P(k1.m_2 pixels) {}

	@Override
	public final void a(int repeatMode) {}

	@Override
	public final void b(d1.a1_2 playbackParameters) {}

	@Override
	public final void c(d1.q_2 playerError) {}

	@Override
	public final void d(int playbackState) {}

	@Override
	public final void e() {}

	@Override
	public final void h(k1.m_2 width) {}

	@Override
	public final void i(int state) {}

	@Override
	public final void k(boolean isPlaying) {}

	@Override
	public final void l() {}

	@Override
	public final void m(d1.q0_2 playlistMetadata) {}

	@Override
	public final void p(boolean shuffleModeEnabled) {}

	@Override
	public final void r(List list) {}

	@Override
	public final void s(int timeline, boolean trackGroups) {}

	@Override
	public final void t(int state, boolean ready) {}

	@Override
	public final void u(d1.u1_2 commands) {}

	@Override
	public final void v(int state) {
		// The progress bar is shown only for state 2. Every other state hides it and frees its
		// layout space.
		progressBar.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void x(d1.y0_2 player) {}

	@Override
	public final void y(d1.s1_2 timeline) {}
}
