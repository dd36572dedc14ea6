package app.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import brivelin.app.lee.R;
import brivelin.app.lee.dlqwert.DlqwertNotiActQw;
import brivelin.app.lee.dlqwert.DlqwertServiceQw;

import ads.ApiCompat;

/**
 * A download notification builder.
 */
public final class DownloadNotifier {
    /**
     * The ID of the download which also affects the ID of the notification.
     */
    public final long downloadId;
    /**
     * The context to use.
     */
    public final Context context;

    /**
     * The id is also turned into the notification id through toNotificationId.
     */
    public DownloadNotifier(Context c, long id) {
        downloadId = id;
        context = c;
    }

    /**
     * Cancels the notification with the given id.
     *
     * @param c The context to use.
     * @param id The ID of the notification.
     */
    public static void cancelNotification(Context c, int id) {
        NotificationManagerCompat nm = NotificationManagerCompat.from(c);
        // The null tag matches the null tag used by postNotification, so the id alone identifies
        // the notification.
        nm.cancel(id);
    }

    /**
     * Builds a download notification.
     *
     * @param notifier Provides details on the notification to create.
     *
     * @return A {@code NotificationHolder} instance which contains details for the notification.
     */
    public static NotificationHolder buildNotification(DownloadNotifier notifier) {
        Context c = notifier.context;
        // From Android O, a notification needs an existing channel. Creating a channel that
        // already exists does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = ApiCompat.createDownloadChannel();
            ApiCompat.setDownloadChannelDescription(channel);
            ApiCompat.disableChannelSound(channel);
            channel.setShowBadge(false);

            NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(channel);
        }

        RemoteViews rvBig = new RemoteViews(c.getPackageName(), R.layout.dlqwert_rv_list_cv_qw);
        // The download must already be in DownloadQueue.downloads. Otherwise di is null and
        // di.title throws.
        DownloadInfo di = DownloadQueue.downloads.get(notifier.downloadId);
        String mimeType = com.bumptech.glide.AppHelpers.mimeType(di.title);
        int iconId = com.bumptech.glide.AppHelpers.downloadIcon(di.title, mimeType);

        rvBig.setImageViewResource(R.id.fxdl_dl_icon, iconId);
        rvBig.setViewVisibility(R.id.fxdl_dl_speed, View.GONE);
        rvBig.setTextViewText(R.id.fxdl_dl_title, di.title);
        rvBig.setViewVisibility(R.id.fxdl_dl_time, View.GONE);
        // Indeterminate with a max of 0 shows a spinner until real progress is known.
        rvBig.setProgressBar(R.id.fxdl_dl_progress, 0, 0, true);
        rvBig.setTextViewText(R.id.fxdl_dl_percent, "Downloading...");
        rvBig.setViewVisibility(R.id.fxdl_dl_close, View.VISIBLE);

        RemoteViews rvSmall = new RemoteViews(c.getPackageName(), R.layout.dlqwert_rv_small);
        rvSmall.setImageViewResource(R.id.fxdl_dl_icon, iconId);
        rvSmall.setTextViewText(R.id.fxdl_dl_title, di.title);

        NotificationCompat.Style style = new NotificationCompat.DecoratedCustomViewStyle();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(c, "DOWNLOAD_CHANNEL_ID");
        // The style is only attached when it differs, so it is not bound twice.
        builder.setStyle(style);

        builder.setGroup("group_download");
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setOnlyAlertOnce(true);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        // From Android S, a PendingIntent without a mutability flag throws.
        int pFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        boolean isAtLeastS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        if (isAtLeastS) { pFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE; }

        Intent intent = new Intent(c, DlqwertNotiActQw.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("intent_dl_id", notifier.downloadId);

        // Intents that differ only in extras count as the same PendingIntent. A unique request
        // code keeps each download's tap and close targets separate.
        DownloadQueue.idCounter++;
        int requestId = DownloadQueue.idCounter;

        PendingIntent pi = PendingIntent.getActivity(c, requestId, intent, pFlags);
        builder.setContentIntent(pi);

        intent = new Intent(c, DlqwertServiceQw.class);
        intent.setAction("action_close");
        intent.putExtra("intent_dl_id", notifier.downloadId);
        pi = PendingIntent.getService(c, requestId, intent, pFlags);
        rvBig.setOnClickPendingIntent(R.id.fxdl_dl_close, pi);

        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setCustomContentView(rvSmall);
        builder.setCustomBigContentView(rvBig);

        return new NotificationHolder(notifier, rvBig, builder);
    }

    /**
     * Post a notification to be shown in the status bar.
     *
     * @param holder A {@code NotificationHolder} instance which contains details for the notification.
     * @param id The ID of the notification.
     */
    public static void postNotification(NotificationHolder holder, int id) {
        Context c = holder.context;
        NotificationManagerCompat nm = NotificationManagerCompat.from(c);

        Notification notification = holder.builder.build();
        nm.notify(id, notification);
    }

    /**
     * Converts a download ID into a notification ID. Only the last 9 digits of a longer
     * download ID are kept. Otherwise it'll have the same value as the one provided.
     *
     * @param id The download ID to convert.
     *
     * @return A notification ID that will be at most 9 digits long.
     */
    public static int toNotificationId(long id) {
        // Example: 1712345678901 keeps "345678901". Nine digits always fit in an int. Ids whose
        // last 9 digits are equal share one notification.
        String stringId = String.valueOf(id);
        int len = stringId.length();
        String trimId = stringId.substring(len > 9 ? len - 9 : 0);
        int converted = Integer.parseInt(trimId);
        return converted;
    }
}
