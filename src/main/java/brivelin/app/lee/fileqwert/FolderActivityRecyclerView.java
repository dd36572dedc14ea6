package brivelin.app.lee.fileqwert;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FolderActivityRecyclerView extends RecyclerView {

    public FolderActivityRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean fling(int velocityX, int velocityY) {

        // Horizontal fling is dropped and vertical speed is capped at itemHeightPx either way; with
        // 200, -5000 becomes -200 and 3000 becomes 200.
        return super.fling(0, velocityY < 0 ? Math.max(velocityY, -FileqwertFolderActivityQw.itemHeightPx) : Math.min(velocityY, FileqwertFolderActivityQw.itemHeightPx));
    }
}
