// Stand-in for androidx.media internals (MediaMetadataCompat): not served here; reached only from library-role code no job runs.
package android.support.v4.media;

public class MediaMetadataCompat {
    /**
     * Reads nothing from the parcel, unlike androidx, which reads the metadata bundle from it.
     */
    public MediaMetadataCompat(android.os.Parcel in) {
    }
}
