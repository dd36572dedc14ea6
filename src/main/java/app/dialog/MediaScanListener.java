/*
 * Accepts media scanner completion callbacks and discards the scanned path and Uri.
 */
package app.dialog;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public final void onScanCompleted(String path, Uri uri) {
        }
}
