package app.download;

import android.content.Context;
import android.widget.RemoteViews;

/**
 * Contains both a RemoteViews instance and NotificationBuilder instance used for a download.
 */
public final class NotificationHolder {
    /**
     * The RemoteViews instance.
     */
    public final RemoteViews remoteViews;
    /**
     * The NotificationBuilder instance.
     */
    public final androidx.core.app.NotificationCompat.Builder builder;
    /**
     * The ID of the download.
     */
    public final long downloadId;
    /**
     * The context and download id are copied from the notifier at construction.
     */
    public final Context context;

    /**
     * The views passed in should be the ones owned by builder, so later updates reach the posted
     * notification.
     */
    public NotificationHolder(DownloadNotifier notifier, RemoteViews views, androidx.core.app.NotificationCompat.Builder builder) {
        remoteViews = views;
        this.builder = builder;
        context = notifier.context;
        downloadId = notifier.downloadId;
    }
}
