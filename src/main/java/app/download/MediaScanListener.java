/*
 * Stores the content Uri that the media scanner reports for a scanned file into the given
 * DownloadInfo, ignoring the path argument.
 */
package app.download;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Updates the Uri from the scan result.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final DownloadInfo info;

    public MediaScanListener(DownloadInfo di) {
        info = di;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        info.uri = uri;
    }
}
