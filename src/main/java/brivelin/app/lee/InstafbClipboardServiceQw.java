/*
 * Runs a foreground service whose job is to keep an ongoing notification that opens the paste-link
 * dialog InstafbFbDlDia when tapped. onStartCommand picks the notification id, creates the channel
 * on Android 8 and later, builds the tap intent and the notification, then calls startForeground.
 * onDestroy shuts down the executor shared through AppUtils. MainActivity starts and stops this
 * service, and the dialog's confirm button stops it too.
 */
package brivelin.app.lee;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import compat.ChannelHelper;

import services.SystemServices;

import app.concurrent.AppUtils;

import app.config.AdConfig;

import ads.AdManager;
import ads.ApiCompat;

public class InstafbClipboardServiceQw extends Service {

    /**
     * Static id shared by every start; onStartCommand switches it to 6789 once both
     * AdConfig.initData and AdManager.instance exist, so later starts post under that id.
     */
    public static int notificationId = 5678;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a start-only service that clients cannot bind to.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(AdConfig.initData != null && AdManager.instance != null)
            InstafbClipboardServiceQw.notificationId = 6789;

        final String CHANNEL_ID = "NOTI_CHANNEL_ID_FB";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {/* Create channel if oreo or higher */
            NotificationChannel channel = ApiCompat.createChannel();
            ChannelHelper.applyDescription(channel);
            ChannelHelper.applyLightColor(channel);
            ApiCompat.disableVibration(channel);

            NotificationManager notificationManager = (NotificationManager) SystemServices.notificationManager(this);
            notificationManager.createNotificationChannel(channel);
        }

        Intent backIntent = new Intent(this.getApplicationContext(), InstafbFbDlDia.class);
        backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Android 12 (S) and later require an explicit mutability flag, so FLAG_IMMUTABLE is used
        // there and 0 below; on API 31, for example, flag ends up as FLAG_IMMUTABLE |
        // FLAG_CANCEL_CURRENT.
        int flag = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;
        // Cancels any earlier PendingIntent for request code 0 so the new one replaces it.
        flag |= PendingIntent.FLAG_CANCEL_CURRENT;

        PendingIntent pintent = PendingIntent.getActivity(this.getApplicationContext(), 0, backIntent, flag);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.drawable.ic_noti_icon);
        notificationBuilder.setContentTitle("Copy and paste Service");
        notificationBuilder.setContentText("Tap to paste video URL to download.");
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        notificationBuilder.setContentIntent(pintent);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setGroup("group_clipboard");

        Notification notification = notificationBuilder.build();

        //Start the service in foreground using the notification we created.
        startForeground(InstafbClipboardServiceQw.notificationId, notification);
        // If the system kills the process, the service is not recreated until something starts it
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if(AppUtils.executor != null) {
            // The executor is nulled after shutdown so AppUtils.getOrCreateExecutor builds a fresh
            // one later; MainActivity.onDestroy does the same under the same null check, so
            // whichever runs second skips the shutdown.
            AppUtils.executor.shutdown();
            AppUtils.executor = null;
        }
        super.onDestroy();
    }
}
