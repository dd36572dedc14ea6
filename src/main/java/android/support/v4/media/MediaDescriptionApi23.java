/*
 * Static wrappers that get and set the media URI of a framework MediaDescription; the getter calls
 * the framework method directly, and the setter delegates to DescriptionBuilderHelper.
 */
package android.support.v4.media;

import android.media.MediaDescription;
import android.net.Uri;

public abstract class MediaDescriptionApi23 {

    /**
     * The framework getter exists only from API 23, so callers check the level first.
     */
    public static Uri getMediaUri(MediaDescription description) {
        return description.getMediaUri();
    }

    public static void setMediaUri(MediaDescription.Builder builder, Uri uri) {
        app.compat.DescriptionBuilderHelper.setMediaUri(builder, uri);
    }

}
