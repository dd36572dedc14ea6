package app.download;

import android.text.Spanned;

import brivelin.app.lee.R;

/**
 * Provides details on the notification to create.
 */
public final class NotificationSettings {
    /**
     * The icon to display for the notification.
     */
    public int iconResId = R.drawable.fxdl_ic_file_d;
    /**
     * The notification's title.
     */
    public String contentTitle;
    /**
     * The notification's content text.
     */
    public String contentText;
    /**
     * The notification's sub text.
     */
    public String subText;
    /**
     * The mime type of the file, or null.
     */
    public String type;
    /**
     * Styled notification text.
     */
    public Spanned styledText;
    /**
     * The notification's group key.
     */
    public String groupKey;
    /**
     * The timestamp to display on the notification.
     */
    public long timestamp = -1;
    /**
     * The priority for the notification.
     */
    public int priority = -1;
    /**
     * The visibility for the notification.
     */
    public int visibility = -1;
    /**
     * These flags default to false. Unlike timestamp, priority and visibility, they have no -1
     * default.
     */
    public boolean autoCancel;
    public boolean progressIndeterminate;
    public boolean ongoing;
    public boolean onlyAlertOnce;
}
