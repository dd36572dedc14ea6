/*
 * Starts the clipboard service and checks the foreground notification it posts: its id, its
 * channel (which the start creates), its text, and a tap target that opens the paste dialog.
 */
package brivelin.app.lee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class InstafbClipboardServiceQwTest {

    @Test
    public void startShowsTheForegroundNotificationWhoseTapOpensThePasteDialog() {
        // AdConfig.initData is static, so it is cleared to start the service without a config.
        app.config.AdConfig.initData = null;
        // Set before create, since the foreground call reads this static id.
        InstafbClipboardServiceQw.notificationId = 5678;
        ServiceController<InstafbClipboardServiceQw> sc = Robolectric.buildService(InstafbClipboardServiceQw.class).create();
        InstafbClipboardServiceQw service = sc.get();
        // onStartCommand is called directly with a null intent and must return START_NOT_STICKY.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 1));

        Notification n = shadowOf(service).getLastForegroundNotification();
        assertNotNull(n);
        assertEquals(5678, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("NOTI_CHANNEL_ID_FB", n.getChannelId());
        assertNotNull(service.getSystemService(NotificationManager.class).getNotificationChannel("NOTI_CHANNEL_ID_FB"));
        assertEquals("Tap to paste video URL to download.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(InstafbFbDlDia.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        sc.destroy();
    }
}
