// Stand-in for androidx.media internals (MediaDescriptionCompat API 23 helper): not served here; reached only from library-role code no job runs.
package app.compat;

public class DescriptionBuilderHelper {
    public static void setMediaUri(android.media.MediaDescription.Builder builder, android.net.Uri uri) {
        builder.setMediaUri(uri);
    }
}
