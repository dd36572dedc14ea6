/*
 * An AppBarLayout behavior that hands its drag decisions to a FolderAppBarBehavior, set in the
 * constructor that layouts use when they inflate it.
 */
package brivelin.app.lee.fileqwert;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

import app.dialog.FolderAppBarBehavior;

public class FolderActivityBehavior extends AppBarLayout.Behavior {

    public FolderActivityBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        // install the folder-specific handler
        setDragCallback(new FolderAppBarBehavior());
    }
}
