/*
 * Robolectric tests of the video player screen. Setup writes a 64-byte file, gives it a reported
 * duration of 120000 ms through the metadata shadow, and opens it with AppUtils.openFile. It then
 * builds NewExoAct from the started intent and waits until playback runs. Taps are synthetic
 * down/up pairs, and time moves by idling the main looper for set durations. Tests cover single
 * taps toggling the controls, multi-tap seeking, seek-bar taps and the play/pause icon.
 */
package ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import brivelin.app.lee.NewExoAct;
import brivelin.app.lee.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** The player screen's touch areas, seek bar and play/pause icon, opened on a downloaded video. */
@RunWith(RobolectricTestRunner.class)
public class ExoControlsTest {

    NewExoAct act;

    @Before
    public void open() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "120000");
        // Sets the static media-scan choice directly, so no preference is read.
        FileqwertFolderActivityQw.savedSpMediaAuto = 1;
        app.concurrent.AppUtils.openFile(RuntimeEnvironment.getApplication(), "video/mp4", video.getPath(), null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        act = Robolectric.buildActivity(NewExoAct.class, intent).setup().visible().get();
        // Polls up to 1500 × 10 ms for playback to start.
        for (int i = 0; i < 1500 && !act.player.isPlaying(); i++) {
            idle(0);
            Thread.sleep(10);
        }
        assertTrue(act.player.isPlaying());
    }

    /**
     * idleFor moves the looper clock forward by ms and runs what falls due, so tap timeouts can
     * pass without sleeping.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * ACTION_UP comes 50 ms after ACTION_DOWN, both at (x, 10).
     */
    static void tap(View v, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void singleTapTogglesControls() {
        View touch = act.findViewById(R.id.papp_id_exo_touchl);
        View controller = act.findViewById(R.id.papp_ui_exo_controller);
        assertNotEquals(View.VISIBLE, controller.getVisibility());
        tap(touch, 10);
        // 600 ms lets the single tap resolve, since no second tap follows.
        idle(600);
        assertEquals(View.VISIBLE, controller.getVisibility());
        tap(touch, 10);
        idle(600);
        assertNotEquals(View.VISIBLE, controller.getVisibility());
    }

    @Test
    public void multiTapSeeksTenSecondsPerTapAndKeepsPlaying() {
        View right = act.findViewById(R.id.papp_id_exo_touchr);
        long start = act.player.getCurrentPosition();
        // Three taps give "20 seconds": per the assertions, n taps seek (n − 1) × 10 s.
        tap(right, 10);
        tap(right, 10);
        tap(right, 10);
        assertEquals("20 seconds", act.touchListener.forwardText.getText().toString());
        idle(800);
        long pos = act.player.getCurrentPosition();
        // The 2 s window allows for playback during the 800 ms idle.
        assertTrue(start + " -> " + pos, pos >= start + 20000 && pos < start + 22000);
        assertTrue(act.player.isPlaying());
        View left = act.findViewById(R.id.papp_id_exo_touchl);
        tap(left, 10);
        tap(left, 10);
        idle(800);
        long back = act.player.getCurrentPosition();
        // Two left taps go back 10 s by the same rule.
        assertTrue(pos + " -> " + back, back >= pos - 10000 && back < pos - 8000);
    }

    @Test
    public void seekBarTapSeeksToPoint() {
        View bar = act.findViewById(R.id.papp_id_exo_seekbar_cont);
        idle(0);
        assertTrue(act.dragListener.width > 0);
        // A tap at half the measured width of the 120000 ms clip lands near 60000 ms.
        tap(bar, act.dragListener.width / 2f);
        idle(100);
        long pos = act.player.getCurrentPosition();
        assertTrue(String.valueOf(pos), pos >= 59000 && pos < 62000);
        assertTrue(act.player.isPlaying());
    }

    @Test
    public void playButtonSwitchesIcon() {
        ImageButton play = act.findViewById(R.id.papp_id_exo_btn_play);
        // The pause icon shows while playing; after pausing it switches to play.
        assertEquals(R.drawable.paap_ic_action_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        idle(0);
        assertFalse(act.player.isPlaying());
        assertEquals(R.drawable.paap_ic_action_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }
}
