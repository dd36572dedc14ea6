/*
 * Mutable record of one download's state, read and written by the download classes. Numeric fields
 * start at -1, except chunkCount, which starts at 1.
 */
package app.download;

import android.net.Uri;
import android.text.Spanned;

public final class DownloadInfo
        {
            public String statusText, filePath, error, mainUrl, title, extraUrl, timeLeft, url, referrer;
            public Uri uri;
            public Spanned spannedText;
            public boolean resumable, active;
            public long queuedAt = -1, id = -1, totalSize = -1;
            public int state = -1, chunkCount = 1, percent = -1, sliceSize = -1;
        }
