// Stand-in for androidx.media3 MediaItem (not served here): holds the uri of one item to play.
package androidx.media3.common;

import android.net.Uri;

public final class MediaItem {

    /** An item without a uri. */
    public static final MediaItem EMPTY = new Builder().build();

    /** The uri to play; null for EMPTY. */
    public final LocalConfiguration localConfiguration;

    private MediaItem(LocalConfiguration localConfiguration) {
        this.localConfiguration = localConfiguration;
    }

    public static final class LocalConfiguration {
        public final Uri uri;

        private LocalConfiguration(Uri uri) {
            this.uri = uri;
        }
    }

    public static final class Builder {
        public Uri uri;

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public MediaItem build() {
            // Only the uri is kept, whereas media3's MediaItem also carries a media id, metadata
            // and more, and its LocalConfiguration also holds a mime type.
            return new MediaItem(uri != null ? new LocalConfiguration(uri) : null);
        }
    }
}
