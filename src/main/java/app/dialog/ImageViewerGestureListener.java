/*
 * Toggles the image viewer's header on single taps. When the header is visible, a tap calls
 * enterFullscreen. Otherwise the header is shown, the layout flags let content draw under the
 * system bars, and viewerHelper is posted to run after 2000 ms. Removing any pending viewerHelper
 * first keeps repeated taps from stacking delayed runs.
 */
package app.dialog;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityImageViewerQw1;

public final class ImageViewerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final FileqwertFolderActivityImageViewerQw1 viewer;

    public ImageViewerGestureListener(FileqwertFolderActivityImageViewerQw1 viewer) {
        this.viewer = viewer;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        FileqwertFolderActivityImageViewerQw1 host = viewer;
        host.header.removeCallbacks(host.viewerHelper);
        if (host.header.getVisibility() == View.VISIBLE) {
            FileqwertFolderActivityImageViewerQw1.enterFullscreen(host);
        } else {
            host.header.setVisibility(View.VISIBLE);
            host.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            host.header.postDelayed(host.viewerHelper, 2000L);
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }
}
