/*
 * Feeds every touch to the gesture detector first. It then consumes the event when the viewer
 * shows a GIF, and otherwise hands the event to the viewer's own touch handling through
 * superOnTouchEvent, returning that result.
 */
package app.dialog;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;


import brivelin.app.lee.fileqwert.FileqwertFolderActivityImageViewerQw1;


public final class ViewerTouchListener implements View.OnTouchListener {

    public final GestureDetectorCompat gestureHolder;
    public final FileqwertFolderActivityImageViewerQw1 viewer;

    public ViewerTouchListener(FileqwertFolderActivityImageViewerQw1 viewer, GestureDetectorCompat gestureHolder) {
        this.viewer = viewer;
        this.gestureHolder = gestureHolder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureHolder.onTouchEvent(event);
        if (viewer.isGif)
            return true;
        return FileqwertFolderActivityImageViewerQw1.superOnTouchEvent(viewer, event);
    }
}
