package concurrent;

/** The first commit's name for app.concurrent.AppUtils (its static members are reached through it). */
public class AppExecutors extends app.concurrent.AppUtils {
    public static java.util.concurrent.ExecutorService getIoExecutor() {
        return getOrCreateExecutor();
    }

    public static void openFileWithIntent(android.content.Context context, java.io.File file, String fileName,
                                          app.dialog.FolderItemHolder holder) {
        shareOrOpenFile(context, file, false, holder != null ? holder.itemView : null, getMimeType(fileName));
    }
}
