/*
 * Plays one local file in a full-screen Media3 player, deriving a MIME type from the file
 * extension, wiring touch zones, a drag-seek view and the layout's buttons to helper objects, and
 * restoring orientation and resize mode from stored preferences. onCreate builds everything in a
 * fixed order: layout, controls, player, view binding, then posts the media item for later
 * dispatch. onPause and onResume pause and resume the GL surface, and onPause also pauses the
 * player. onDestroy releases the player and clears pending view callbacks. btn_click_controller is
 * the shared click handler for the layout's buttons and routes by view id.
 */
package brivelin.app.lee;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import app.concurrent.AppUtils;
import controls.PlayerControls;
import app.helpers.ActivityGuard;
import app.helpers.DispatchRunnable;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;

import ads.ExoControls;
import ads.FileInfoTask;
import ads.PlaybackTask;
import ads.PlayerEventListener;
import ads.SeekBarTouchListener;

public class NewExoAct extends AppCompatActivity {

    public ProgressBar progressBar;
    public File file;
    public String mimeType;
    public ExoPlayer player;
    public PlayerView playerView;
    public int playlistIndex = 0;
    /**
     * audioOnly is set in onCreate when the derived MIME type starts with "audio".
     */
    public boolean audioOnly, seekingFlag;
    public PlayerControls buttonHandler;
    /**
     * One instance serves both the left and right touch zones, so tap state is shared between them
     * and the fast-forward and rewind buttons.
     */
    public ExoControls touchListener;
    public SeekBarTouchListener dragListener;

    // Builds the player with asynchronous codec queueing and decoder fallback, then applies media audio attributes.
    public static ExoPlayer createPlayer(Context context) {
        var renderersFactory = new DefaultRenderersFactory(context.getApplicationContext())
                .forceEnableMediaCodecAsynchronousQueueing().setEnableDecoderFallback(true);
        var player = new ExoPlayer.Builder(context, renderersFactory).build();
        // Movie content with media usage; the player handles audio focus.
        var audioAttributes = new AudioAttributes.Builder().setContentType(3).setUsage(1).build();
        player.setAudioAttributes(audioAttributes, true);
        return player;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a stored value of 1 selects sensor landscape; any other value falls to sensor
        // portrait, the same rule the rotate button toggles on.
        var savedOrientation = ActivityGuard.intPref(this, "sp_orientation", -1);
        setRequestedOrientation(savedOrientation == 1 ?
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        );
        // Must come before every findViewById below.
        setContentView(R.layout.papp_exo_player_activity);
        String mime = null;
        // The path comes from the "intent_file" extra; without it the File constructor is handed
        // null and throws.
        file = new File(getIntent().getStringExtra("intent_file"));
        var fileName = file.getName();
        if (fileName != null) {
            // The extension keeps its dot: "Clip.MKV" gives ".MKV", lowercased to ".mkv" and
            // mapped to video/x-matroska; a name with no dot leaves mime null.
            var index = fileName.lastIndexOf(".");
            var ext = index != -1 ? fileName.substring(index) : null;
            if (ext != null && (ext = ext.toLowerCase()) != null) {
                switch (ext) {
                    case ".mkv" -> mime = "video/x-matroska";
                    case ".opus" -> mime = "audio/ogg";
                    // Only ".weba" yields an audio type here, so a ".webm" file is treated as
                    // video.
                    case ".weba", ".webm" -> mime = ext.equals(".weba") ? "audio/webm" : "video/webm";
                    case ".webp" -> mime = "image/webp";
                    default -> {
                        // Other extensions go to the platform table without the dot, so ".mp3"
                        // looks up "mp3"; an unknown one leaves mime null.
                        if ((mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1))) != null) {
                            mime = mime.toLowerCase();
                        }
                    }
                }
            }
        }
        mimeType = mime;
        buttonHandler = new PlayerControls(this, 8);
        // Brings the rotate button's state in line with the restored landscape orientation.
        if (savedOrientation == 1) {
            buttonHandler.updateState(findViewById(R.id.papp_id_exo_btn_rotate), true);
        }
        progressBar = findViewById(R.id.papp_id_exo_pb);
        final var touchl = findViewById(R.id.papp_id_exo_touchl);
        final var touchr = findViewById(R.id.papp_id_exo_touchr);
        // The assignment inside the call keeps the listener so the right zone and the buttons
        // reuse it.
        touchl.setOnTouchListener(touchListener = new ExoControls(this));
        touchr.setOnTouchListener(touchListener);
        dragView = findViewById(R.id.papp_id_exo_drag);
        previewView = findViewById(R.id.papp_id_exo_preview);
        dragView.setOnTouchListener(dragListener = new SeekBarTouchListener(this));
        player = createPlayer(this);
        playerView = findViewById(R.id.papp_id_exo_player_view);
        // Resize mode 4 is zoom in Media3's AspectRatioFrameLayout; the stored flag also swaps the
        // full-screen button to its exit icon.
        if (ActivityGuard.intPref(this, "sp_display_full", -1) == 1) {
            ((ImageButton) findViewById(R.id.papp_id_exo_btn_full)).setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.papp_ic_action_fullscreen_exit)
            );
            playerView.setResizeMode(4);
        }
        playerView.setDefaultArtwork(ContextCompat.getDrawable(this, R.drawable.papp_ngaosa));
        playerView.setPlayer(player);
        playerView.requestFocus();
        tracker = new PlayerControls(this, 9);
        player.addListener(new PlayerEventListener(this));
        ((TextView) findViewById(R.id.papp_id_exo_title)).setText(file.getName());
        // A null MIME type from an unknown extension leaves audioOnly false, so such files are
        // handled as video.
        if (mimeType != null && mimeType.startsWith("audio")) {
            audioOnly = true;
        }
        // The item is built straight from the file URI with no MIME hint, so the player detects
        // the format itself.
        var uri = Uri.fromFile(file);
        var mediaItemBuilder = new MediaItem.Builder();
        mediaItemBuilder.uri = uri;
        var mediaItem = mediaItemBuilder.build();
        ExoControls.hideControls(this);
        // Loading is posted to the player view's queue instead of running inside onCreate.
        playerView.post(new DispatchRunnable(this, mediaItem, 13, 0));
    }

    @Override
    public final void onDestroy() {
        // Nulling the player makes isPlaying return false and lets the other null checks skip it
        // after release.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (playerView != null) {
            final var view = playerView.surfaceView;
            if (view instanceof GLSurfaceView) {
                ((GLSurfaceView) view).onPause();
            }
            playerView.setPlayer(null);
            // Removing the tracker's task and hideControls keeps posted work from running against
            // the released player or the cleared view.
            if (tracker != null) {
                playerView.removeCallbacks((Runnable) tracker.task);
            }
            playerView.removeCallbacks(hideControls);
            playerView = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (playerView != null) {
            final var view = playerView.surfaceView;
            if (view instanceof GLSurfaceView) {
                ((GLSurfaceView) view).onPause();
            }
        }
        if (player != null) {
            player.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (playerView != null) {
            final var view = playerView.surfaceView;
            if (view instanceof GLSurfaceView) {
                ((GLSurfaceView) view).onResume();
            }
            // Without window focus the hide is rescheduled 500 ms out; removing it first keeps at
            // most one copy pending.
            if (!playerView.hasWindowFocus()) {
                playerView.removeCallbacks(hideControls);
                playerView.postDelayed(hideControls, 500);
            }
        }
    }

    /**
     * False both before onCreate builds the player and after onDestroy has released it.
     */
    public final boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (playerView != null) {
            // The work is posted to the view's queue instead of running inside the configuration
            // callback.
            playerView.post(new PlaybackTask(this, 0));
        }
    }

    /**
     * Built during field initialization, before onCreate; onResume and onDestroy post and remove
     * this same instance so removal matches scheduling.
     */
    public final PlaybackTask hideControls = new PlaybackTask(this, 1);
    public PlayerControls tracker;
    public View dragView;
    public View previewView;

    public final java.lang.StringBuilder formatBuilder = new java.lang.StringBuilder();
    /**
     * The formatter writes into formatBuilder, so the two share one buffer.
     */
    public final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    public void btn_click_controller(final View view) {
        // Every button but back pushes the auto-hide timer back.
        if (view.getId() != R.id.papp_id_exo_btn_back) {
            touchListener.scheduleHide();
        }
        final var handler = buttonHandler;
        switch (view.getId()) {
            // Ids without their own case just have their state set on.
            default -> handler.updateState(view, true);
            case R.id.papp_id_exo_btn_back -> ((NewExoAct) handler.owner).onBackPressed();
            case R.id.papp_id_exo_btn_share -> {
                final var activity = (NewExoAct) handler.owner;
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared for the app; the receiver gets read access to this URI.
                final var uriFromFile = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", activity.file);
                // A null mimeType from an unrecognised extension is passed as-is to setType.
                final var shareIntent = new Intent("android.intent.action.SEND")
                        .setType(activity.mimeType).putExtra("android.intent.extra.STREAM", uriFromFile)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(shareIntent, "Send to"));
            }
            case R.id.papp_id_exo_btn_full -> {
                final var activity = (NewExoAct) handler.owner;
                int iconRes = R.drawable.papp_ic_action_fullscreen_exit;
                // The stored flag picks the direction: 1 switches to fit (mode 0) with the enter
                // icon, any other value to zoom (mode 4) with the exit icon.
                if (ActivityGuard.intPref(activity, "sp_display_full", -1) == 1) {
                    iconRes = R.drawable.papp_ic_action_fullscreen;
                    activity.playerView.setResizeMode(0);
                    ActivityGuard.intPref(activity, "sp_display_full", -19278);
                } else {
                    activity.playerView.setResizeMode(4);
                    ActivityGuard.intPref(activity, "sp_display_full", 1);
                }
                ((ImageButton) view).setImageDrawable(ContextCompat.getDrawable(activity, iconRes));
            }
            case R.id.papp_id_exo_btn_fr -> {
                final var controls = ((NewExoAct) handler.owner).touchListener;
                // Each press raises tapCount and pushes the reset back: presses at 0, 200 and 400
                // ms give 1, 2 and 3, and the reset task then runs at 900 ms.
                controls.tapCount = controls.tapCount > 0 ?
                        controls.tapCount + 1 :
                        1;
                view.removeCallbacks(controls.tapResetTask);
                view.postDelayed(controls.tapResetTask, 500L);
                // Passes the left zone's id so a button press takes the same seek path as tapping
                // that zone.
                controls.onSeekTap(R.id.papp_id_exo_touchl);
            }
            case R.id.papp_id_exo_btn_ff -> {
                final var controls = ((NewExoAct) handler.owner).touchListener;
                controls.tapCount = controls.tapCount > 0 ?
                        controls.tapCount + 1 :
                        1;
                view.removeCallbacks(controls.tapResetTask);
                view.postDelayed(controls.tapResetTask, 500L);
                // Passes the right zone's id, matching a tap on the right touch zone.
                controls.onSeekTap(R.id.papp_id_exo_touchr);
            }
            case R.id.papp_id_exo_btn_play -> handler.togglePlayback();
            case R.id.papp_id_exo_btn_info -> {
                final var activity = (NewExoAct) handler.owner;
                activity.progressBar.setVisibility(View.VISIBLE);
                // The position is read here on the main thread and handed over as a value, so the
                // background task does not call the player.
                final long position = activity.player.getCurrentPosition();
                AppUtils.getOrCreateExecutor().execute(new FileInfoTask(activity, position));
            }
            case R.id.papp_id_exo_btn_prev -> ((NewExoAct) handler.owner).player.seekToPrevious();
            case R.id.papp_id_exo_btn_loop -> {
                final var loopPlayer = ((NewExoAct) handler.owner).player;
                // Any mode other than off turns looping off; off turns it to repeat-one.
                if (loopPlayer.getRepeatMode() != Player.REPEAT_MODE_OFF) {
                    // The button state mirrors the new mode: off here, on in the other branch.
                    handler.updateState(view, false);
                    ((NewExoAct) handler.owner).player.setRepeatMode(Player.REPEAT_MODE_OFF);
                } else {
                    handler.updateState(view, true);
                    ((NewExoAct) handler.owner).player.setRepeatMode(Player.REPEAT_MODE_ONE);
                }
            }
            case R.id.papp_id_exo_btn_rotate -> {
                final var activity = (NewExoAct) handler.owner;
                // Same key and rule as onCreate: 1 means landscape, so this flips between the two
                // sensor orientations and updates the button to match.
                var orientation = ActivityGuard.intPref(activity, "sp_orientation", -1);
                if (orientation == 1) {
                    ActivityGuard.intPref(activity, "sp_orientation", -19278);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    handler.updateState(view, false);
                } else {
                    ActivityGuard.intPref(activity, "sp_orientation", 1);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    handler.updateState(view, true);
                }
            }
        }
    }
}
