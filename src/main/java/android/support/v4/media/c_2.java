package android.support.v4.media;

import android.media.MediaDescription;
import android.net.Uri;

public abstract class c_2 {

    /**
     * The framework getter exists only from API 23, so callers check the level first.
     */
    public static Uri a(MediaDescription description) {
        return description.getMediaUri();
    }

    public static void b(MediaDescription.Builder builder, Uri uri) {
        app.compat.DescriptionBuilderHelper.setMediaUri(builder, uri);
    }

}
