// Stand-in for androidx.core internals (ContentInfoCompat.Compat): not served here; reached only from library-role code no job runs.
package app.view;

public interface ContentInfoCompatImpl {
    android.content.ClipData getClip2();

    int getFlags2();

    int getSource();

    android.view.ContentInfo getContentInfo();
}
