// Stand-in for androidx.media internals (MediaDescriptionCompat API 21 getters): not served here; reached only from library-role code no job runs.
package android.support.v4.media;

import android.media.MediaDescription;

public class MediaDescriptionApi21 {
    public static String getMediaId(MediaDescription d) {
        return d.getMediaId();
    }

    public static CharSequence getTitle(MediaDescription d) {
        return d.getTitle();
    }

    public static CharSequence getSubtitle(MediaDescription d) {
        return d.getSubtitle();
    }

    public static CharSequence getDescription(MediaDescription d) {
        return d.getDescription();
    }

    public static android.graphics.Bitmap getIconBitmap(MediaDescription d) {
        return d.getIconBitmap();
    }

    public static android.net.Uri getIconUri(MediaDescription d) {
        return d.getIconUri();
    }

    public static android.os.Bundle getExtras(MediaDescription d) {
        return d.getExtras();
    }
}
