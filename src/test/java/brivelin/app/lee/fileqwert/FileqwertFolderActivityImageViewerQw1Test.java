/*
 * Opens the image viewer activity on a small PNG written to external storage and checks its
 * controls. A tap shows the header, which later hides on its own. The info dialog lists the
 * image's size and type, share sends an ACTION_SEND chooser, and back finishes. A second test
 * under native graphics draws the window until the scaling image view reports it is ready.
 */
package brivelin.app.lee.fileqwert;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import brivelin.app.lee.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FileqwertFolderActivityImageViewerQw1Test {

    static FileqwertFolderActivityImageViewerQw1 view(String name, String mime) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The image is 40 by 30 pixels, the size the info dialog must report as "40 x 30".
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileqwertFolderActivityImageViewerQw1.class)
                .putExtra("intent_media_file", f.getAbsolutePath()).putExtra("intent_media_mime", mime);
        return Robolectric.buildActivity(FileqwertFolderActivityImageViewerQw1.class, intent).setup().get();
    }

    static void tap(View v) {
        // Sends a down and an up at (5, 5), 50 ms apart. Idling 400 ms afterwards lets delayed tap
        // handling run, since a single tap is only confirmed after the double-tap timeout.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void imageTapTogglesHeaderInfoShareBack() throws Exception {
        FileqwertFolderActivityImageViewerQw1 act = view("p.png", "image/png");
        View image = act.findViewById(R.id.lxfm_viewer_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, act.header.getVisibility());
        tap(image);
        assertEquals(View.VISIBLE, act.header.getVisibility());
        // With 2100 ms and no further input, the header hides itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.GONE, act.header.getVisibility());
        act.info_btn(null);
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView rows = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Of the six rows, row 1 is built through the adapter to read its label and value views,
        // while item 2 is read as a plain string.
        assertEquals(6, rows.getAdapter().getCount());
        View screen = rows.getAdapter().getView(1, null, rows);
        assertEquals("Screen", ((TextView) screen.findViewById(R.id.lxfm_fol_act_info_que)).getText().toString());
        assertEquals("40 x 30", ((TextView) screen.findViewById(R.id.lxfm_fol_act_info_ans)).getText().toString());
        assertEquals("Type=image/png", rows.getAdapter().getItem(2));
        act.share_btn(null);
        Intent chooser = shadowOf(act).getNextStartedActivity();
        // share_btn starts a chooser, and the ACTION_SEND intent with the image's type is the one
        // wrapped in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        act.back_btn(null);
        assertTrue(act.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageShowsUnderNativeGraphics() throws Exception {
        FileqwertFolderActivityImageViewerQw1 act = view("n.png", "image/png");
        SubsamplingScaleImageView image = act.findViewById(R.id.lxfm_viewer_image);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        // Draws the decor view onto a 1080 by 1920 canvas and runs main-looper work every 10 ms,
        // for up to 1500 rounds, until isReady returns true.
        for (int i = 0; i < 1500 && !image.isReady(); i++) {
            act.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(image.isReady());
        // The info dialog must also open under native graphics.
        act.info_btn(null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
