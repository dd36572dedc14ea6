/*
 * Plain mutable view model whose public fields a row builder fills from a DownloadInfo; id, state
 * and percent start at -1 to mark a value not yet set, and iconResId starts at a default file icon
 * until replaced. It holds no logic, so readers must check those markers and the nullable texts
 * themselves.
 */
package app.download;

import android.text.Spanned;

import brivelin.app.lee.R;

/**
 * One row of the download list, built from a DownloadInfo.
 */
public final class DownloadRow {
    /**
     * The file-type icon shown in the row.
     */
    public int iconResId = R.drawable.fxdl_ic_file_d;
    /**
     * The file name.
     */
    public String title;
    /**
     * The download speed text, or null.
     */
    public String speedText;
    /**
     * The time-left text, or null.
     */
    public String timeLeft;
    /**
     * The mime type of the file, or null.
     */
    public String mimeType;
    /**
     * Styled progress or status text.
     */
    public Spanned progressText;
    /**
     * Not set by the row builder.
     */
    public String groupKey;
    /**
     * The id of the download.
     */
    public long id = -1;
    /**
     * The download's state.
     */
    public int state = -1;
    /**
     * The progress percentage, or -1 when unknown.
     */
    public int percent = -1;
    /**
     * These flags default to false. Unlike id, state and percent, they have no -1
     * default.
     */
    public boolean active;
    public boolean highlighted;
    public boolean selected;
    public boolean unselectable;
}
