package ads;

import android.view.View;
import android.widget.ProgressBar;

import androidx.media3.ui.PlayerView;

import androidx.media3.common.Player;

/**
 * Only onIsPlayingChanged and onPlaybackStateChanged do anything. Every other callback is intentionally empty.
 */
public final class PlayerProgressListener implements androidx.media3.common.Player.Listener {

	public final ProgressBar progressBar;
	public final PlayerView playerView;

	public PlayerProgressListener(ProgressBar progressBar, PlayerView playerView) {
		this.progressBar = progressBar;
		this.playerView = playerView;
	}

	@Override
	public final void onIsPlayingChanged(boolean playWhenReady) {
		// Acts only when play is requested and playerView.controller is non-null.
		if(playWhenReady) {
			final var controller = playerView.controller;
			if(controller != null) {
				controller.g();
			}
		}
	}

	@Override
	public final void onPlaybackStateChanged(int state) {
		// The progress bar is shown only while buffering. Every other state hides it and frees its
		// layout space.
		progressBar.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
	}
}
