// Stand-in for androidx.media3 AudioAttributes (not served here): the content type and usage of the played audio.
package androidx.media3.common;

/**
 * Only content type and usage are kept; media3's AudioAttributes also carries flags, allowed
 * capture policy and spatialization behavior.
 */
public final class AudioAttributes {

    public static final AudioAttributes DEFAULT = new Builder().build();

    public final int contentType;
    public final int usage;

    private AudioAttributes(int contentType, int usage) {
        this.contentType = contentType;
        this.usage = usage;
    }

    public static final class Builder {
        private int contentType = 0;
        private int usage = 1;

        /** 3 = movie (android.media.AudioAttributes.CONTENT_TYPE_MOVIE). */
        public Builder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        /** 1 = media (android.media.AudioAttributes.USAGE_MEDIA). */
        public Builder setUsage(int usage) {
            this.usage = usage;
            return this;
        }

        public AudioAttributes build() {
            return new AudioAttributes(contentType, usage);
        }
    }
}
