/*
 * Tests the player activity on a file passed as intent_file. It covers playback and its buttons,
 * how the file extension picks the MIME type and audio-only mode, the delayed seek taps, loop and
 * the kept rotation, and sharing through the content provider. It also covers the info dialog and
 * the retries that end in handing the file to another app. Most tests build a small file, register
 * its duration with the shadow retriever, and wait for the player to be ready before acting.
 */
package brivelin.app.lee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.media3.common.Player;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class NewExoActTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes 64 bytes to the named file, registers a 60000 ms duration for its path and starts the
     * activity. It then runs the looper in 10 ms rounds, up to about 15 s, until the player
     * reports STATE_READY, and it returns even if that never happens.
     */
    static NewExoAct play(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewExoAct.class)
                .putExtra("intent_file", file.getPath());
        NewExoAct act = Robolectric.buildActivity(NewExoAct.class, intent).setup().get();
        for (int i = 0; i < 1500 && act.player.getPlaybackState() != Player.STATE_READY; i++) {
            idle();
            Thread.sleep(10);
        }
        return act;
    }

    void click(NewExoAct act, int id) {
        act.findViewById(id).performClick();
    }

    @Test
    public void playsTheGivenFileAndPlayPauseToggles() throws Exception {
        NewExoAct act = play("clip.mp4");
        assertEquals("clip.mp4", ((TextView) act.findViewById(R.id.papp_id_exo_title)).getText().toString());
        assertTrue(act.player.isPlaying());
        // The play button pauses a playing player and resumes a paused one.
        click(act, R.id.papp_id_exo_btn_play);
        assertFalse(act.player.isPlaying());
        click(act, R.id.papp_id_exo_btn_play);
        assertTrue(act.player.isPlaying());
    }

    @Test
    public void aRealFileTheRetrieverDoesNotKnowGetsItsDuration() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "tone.mp3");
        // Makes a real 2 s tone with ffmpeg, which must be at /usr/bin/ffmpeg. The output is
        // drained so the process cannot block on a full pipe, and exit code 0 is required.
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=duration=2",
                file.getPath()).redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewExoAct.class).putExtra("intent_file", file.getPath());
        NewExoAct act = Robolectric.buildActivity(NewExoAct.class, intent).setup().get();
        for (int i = 0; i < 1500 && act.player.getPlaybackState() != Player.STATE_READY; i++) {
            idle();
            Thread.sleep(10);
        }
        // Nothing is registered for this path, so the duration has to come from the file itself.
        // The 1900 to 2100 ms range leaves slack around the 2 s tone.
        long duration = act.player.getDuration();
        assertTrue("duration " + duration, duration >= 1900 && duration <= 2100);
    }

    @Test
    public void theExtensionPicksTheTypeAndAudioOnly() throws Exception {
        // The extension is matched regardless of case: OPUS gives audio/ogg and audio-only, and
        // MKV gives video/x-matroska and video.
        NewExoAct act = play("Song.OPUS");
        assertEquals("audio/ogg", act.mimeType);
        assertTrue(act.audioOnly);
        act = play("film.MKV");
        assertEquals("video/x-matroska", act.mimeType);
        assertFalse(act.audioOnly);
    }

    @Test
    public void seekTapsMoveTenSecondsEachAfterTheLastTap() throws Exception {
        NewExoAct act = play("clip.mp4");
        // Starting at 20000 ms, two forward taps land together at 40000 to 41000 ms once 800 ms of
        // looper time have passed after the last tap.
        act.player.seekTo(20000);
        idle();
        click(act, R.id.papp_id_exo_btn_ff);
        click(act, R.id.papp_id_exo_btn_ff);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        long pos = act.player.getCurrentPosition();
        assertTrue("position " + pos, pos >= 40000 && pos < 41000);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // After another 800 ms, a single rewind tap moves back ten seconds, to 30000 to 32000 ms;
        // the upper end leaves room for playback in between.
        click(act, R.id.papp_id_exo_btn_fr);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        pos = act.player.getCurrentPosition();
        assertTrue("position " + pos, pos >= 30000 && pos < 32000);
    }

    @Test
    public void loopAndRotateToggleAndRotateIsKept() throws Exception {
        NewExoAct act = play("clip.mp4");
        click(act, R.id.papp_id_exo_btn_loop);
        // Loop switches between repeat one and off, and marks the button selected while it is on.
        assertEquals(Player.REPEAT_MODE_ONE, act.player.getRepeatMode());
        assertTrue(act.findViewById(R.id.papp_id_exo_btn_loop).isSelected());
        click(act, R.id.papp_id_exo_btn_loop);
        assertEquals(Player.REPEAT_MODE_OFF, act.player.getRepeatMode());
        assertFalse(act.findViewById(R.id.papp_id_exo_btn_loop).isSelected());

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, act.getRequestedOrientation());
        click(act, R.id.papp_id_exo_btn_rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, act.getRequestedOrientation());
        // A new player starts in the landscape the last one chose, with the rotate button
        // selected, so the choice is kept between activities.
        act = play("clip2.mp4");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, act.getRequestedOrientation());
        assertTrue(act.findViewById(R.id.papp_id_exo_btn_rotate).isSelected());
        click(act, R.id.papp_id_exo_btn_rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, act.getRequestedOrientation());
    }

    @Test
    public void shareSendsTheFileThroughTheProviderAndBackCloses() throws Exception {
        NewExoAct act = play("clip.mp4");
        // Share opens a chooser around an ACTION_SEND of type video/mp4. Its stream is a content
        // URI from the brivelin.app.lee.provider authority, ending in the file name.
        click(act, R.id.papp_id_exo_btn_share);
        Intent chooser = shadowOf(act).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("brivelin.app.lee.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/clip.mp4"));

        // The back button finishes the activity.
        click(act, R.id.papp_id_exo_btn_back);
        assertTrue(act.isFinishing());
    }

    @Test
    public void infoShowsTheFileDetails() throws Exception {
        NewExoAct act = play("clip.mp4");
        click(act, R.id.papp_id_exo_btn_info);
        android.app.Dialog dialog = null;
        // The info dialog appears only after work off the main thread, so the looper is polled
        // until a dialog exists.
        for (int i = 0; i < 1500 && dialog == null; i++) {
            idle();
            dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            Thread.sleep(10);
        }
        android.widget.ListAdapter rows = ((androidx.appcompat.app.AlertDialog) dialog).getListView().getAdapter();
        String text = "";
        for (int i = 0; i < rows.getCount(); i++) text += rows.getItem(i) + "\n";
        // Rows read as key=value lines such as File=clip.mp4 and Type=video/mp4, and the progress
        // bar is hidden once they are shown.
        assertTrue(text, text.contains("File=clip.mp4\n") && text.contains("Type=video/mp4\n"));
        assertEquals(android.view.View.GONE, act.progressBar.getVisibility());
    }

    @Test
    public void playbackErrorsAreRetriedThenTheFileIsOpenedElsewhere() throws Exception {
        // The file is never created, so every playback attempt fails.
        File gone = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "gone.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewExoAct.class).putExtra("intent_file", gone.getPath());
        NewExoAct act = Robolectric.buildActivity(NewExoAct.class, intent).setup().get();
        Intent opened = null;
        for (int i = 0; i < 1500 && opened == null; i++) {
            // Each round advances the looper clock by 60 ms so the delayed retries fire, until an
            // activity is started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            opened = shadowOf(act).getNextStartedActivity();
            Thread.sleep(5);
        }
        // playlistIndex ends at 3 when the player gives up, and the file is offered to another app
        // through an intent wrapping ACTION_VIEW.
        assertEquals(3, act.playlistIndex);
        Intent view = opened.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
    }
}
