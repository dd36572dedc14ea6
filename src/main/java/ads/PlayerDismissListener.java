package ads;

import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.view.View;

import androidx.media3.ui.PlayerView;

import app.download.DownloadDialog;

/**
 * The constructor picks the mode: kind 0 tears down a player, and kind 1 disables a download
 * progress.
 */
public final class PlayerDismissListener implements DialogInterface.OnDismissListener {

	public final View view;
	public final int kind;
	public final Object target;

	public PlayerDismissListener(PlayerView view, androidx.media3.exoplayer.ExoPlayer player) {
		this.view = view;
		this.kind = 0;
		this.target = player;
	}

	public PlayerDismissListener(DownloadDialog dialog, View parentView) {
		this.kind = 1;
		this.target = dialog;
		this.view = parentView;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		switch (kind) {
			case 0 -> {
				final PlayerView playerView = (PlayerView)view;
				final View surfaceView = playerView.getVideoSurfaceView();
				// The GL surface is paused and the view detached before stop and release run on the player.
				if(surfaceView instanceof GLSurfaceView) {
					((GLSurfaceView)surfaceView).onPause();
				}

				playerView.setPlayer(null);

				final androidx.media3.exoplayer.ExoPlayer player = (androidx.media3.exoplayer.ExoPlayer)target;
				player.stop();
				player.release();
			}

			default -> {
				// The view's tag must be a ProgressPanel or null, or the cast throws.
				final ProgressPanel panel = (ProgressPanel)(view).getTag();
				if(panel != null) {
					panel.enabled = false;
				}
			}
		}
	}
}
