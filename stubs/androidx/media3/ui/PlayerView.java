// Stand-in for androidx.media3 PlayerView (not served here): a plain FrameLayout holding a video surface that is never
// drawn to and an artwork image; it keeps the player and the resize mode, and draws no controller.
package androidx.media3.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.media3.common.Player;

public class PlayerView extends FrameLayout {

    public final SurfaceView surfaceView;
    private final ImageView artworkView;
    private Player player;
    private int resizeMode;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        artworkView = new ImageView(context);
        artworkView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        artworkView.setVisibility(View.GONE);
        addView(artworkView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(Player player) {
        // Only keeps the reference; media3's PlayerView also checks it runs on the main thread and
        // attaches its video surface and listeners to the player.
        this.player = player;
    }

    public void setResizeMode(int resizeMode) {
        // Only stored; media3's PlayerView applies the mode to its content frame's layout.
        this.resizeMode = resizeMode;
    }

    /** The image shown in place of video; a plain player shows it whenever one is set. */
    public void setDefaultArtwork(Drawable defaultArtwork) {
        artworkView.setImageDrawable(defaultArtwork);
        artworkView.setVisibility(defaultArtwork != null ? View.VISIBLE : View.GONE);
    }

    public View getVideoSurfaceView() {
        return surfaceView;
    }

    /** This stand-in draws no playback controller, so there is nothing to hide. */
    public void hideController() {
    }

    /** The controller (read by ads.PlayerProgressListener); this stand-in draws none, so it stays null. */
    public Controller controller;

    public static class Controller {
        public void g() {
        }
    }
}
