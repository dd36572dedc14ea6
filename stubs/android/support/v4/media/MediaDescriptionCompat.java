// Stand-in for androidx.media internals (MediaDescriptionCompat): not served here; reached only from library-role code no job runs.
package android.support.v4.media;

public class MediaDescriptionCompat {
    public final String mediaId;
    public final CharSequence title;
    public final CharSequence subtitle;
    public final CharSequence description;
    public final android.graphics.Bitmap icon;
    public final android.net.Uri iconUri;
    public final android.os.Bundle extras;
    public final android.net.Uri mediaUri;
    /** The framework description this one was made from. */
    public Object frameworkDescription;

    public MediaDescriptionCompat(String mediaId, CharSequence title, CharSequence subtitle, CharSequence description,
            android.graphics.Bitmap icon, android.net.Uri iconUri, android.os.Bundle extras, android.net.Uri mediaUri) {
        this.mediaId = mediaId;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.icon = icon;
        this.iconUri = iconUri;
        this.extras = extras;
        this.mediaUri = mediaUri;
    }
}
