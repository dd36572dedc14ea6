// Stand-in for androidx.media3 ExoPlayer (not served here): a plain player, no decoding or drawing.
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Player;

public interface ExoPlayer extends Player {

    void setSeekParameters(SeekParameters seekParameters);

    void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus);

    final class Builder {
        final Context context;
        final RenderersFactory renderersFactory;
        boolean buildCalled;

        public Builder(Context context) {
            this(context, new DefaultRenderersFactory(context));
        }

        public Builder(Context context, RenderersFactory renderersFactory) {
            this.context = context;
            this.renderersFactory = renderersFactory;
        }

        /** Builds the player once; a second call throws, as in media3. */
        public ExoPlayer build() {
            if (buildCalled) {
                throw new IllegalStateException();
            }
            buildCalled = true;
            return new ExoPlayerImpl(this);
        }
    }
}
