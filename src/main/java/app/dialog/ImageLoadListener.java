package app.dialog;

import android.graphics.drawable.Drawable;

import app.concurrent.AppUtils;
import app.helpers.CompatUtils;
import app.jobs.TaskRunner;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.ThreadPoolExecutor;

public final class ImageLoadListener implements RequestListener<Drawable> {
    public final FolderItemHolder holder;
    public final FileItem request;
    public final FileListAdapter viewer;

    public ImageLoadListener(FileListAdapter viewer, FolderItemHolder holder, FileItem request) {
        this.viewer = viewer;
        this.holder = holder;
        this.request = request;
    }

    /**
     * The first argument is the loaded drawable. When the second is a FileItem, a task for it is
     * queued on the shared executor, which must be a ThreadPoolExecutor.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable model, Object drawable, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable d = (Drawable) model;
        FileListAdapter viewer = this.viewer;
        if (drawable instanceof FileItem) {
            FileItem item = (FileItem) drawable;
            ((ThreadPoolExecutor) AppUtils.getOrCreateExecutor())
                    .execute(new TaskRunner(item, viewer.activity, d, 18, 0));
        }
        // The position as stored in the request.
        int rc = request.position;
        return CompatUtils.updateItemView(viewer,holder, d, drawable, rc);
    }
}
