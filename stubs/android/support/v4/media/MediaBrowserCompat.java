// Stand-in for androidx.media internals (MediaBrowserCompat.MediaItem): not served here; reached only from library-role code no job runs.
package android.support.v4.media;

public class MediaBrowserCompat {
    public static class MediaItem {
        /**
         * The body reads nothing from the parcel, unlike androidx, which reads the item's flags
         * and description from it.
         */
        public MediaItem(android.os.Parcel in) {
        }
    }
}
