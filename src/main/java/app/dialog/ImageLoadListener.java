package app.dialog;

import android.graphics.drawable.Drawable;

import app.concurrent.AppUtils;
import app.helpers.CompatUtils;
import app.jobs.TaskRunner;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener<Drawable> {
    public final FolderItemHolder holder;
    public final FileItem rowItem;
    public final FileListAdapter adapter;

    public ImageLoadListener(FileListAdapter adapter, FolderItemHolder holder, FileItem rowItem) {
        this.adapter = adapter;
        this.holder = holder;
        this.rowItem = rowItem;
    }

    /**
     * The first argument is the loaded drawable. When the second is a FileItem, a task for it is
     * queued on the shared executor.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        FileListAdapter adapter = this.adapter;
        if (model instanceof FileItem) {
            FileItem item = (FileItem) model;
            AppUtils.getOrCreateExecutor()
                    .execute(new TaskRunner(item, adapter.activity, resource, 18, 0));
        }
        // The position as stored in the row item.
        int position = rowItem.position;
        return CompatUtils.updateItemView(adapter,holder, resource, model, position);
    }
}
