// Stand-in for androidx.media3 DefaultRenderersFactory (not served here): keeps the codec options; a plain player decodes nothing.
package androidx.media3.exoplayer;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {

    public final Context context;
    public boolean asynchronousQueueing;
    public boolean enableDecoderFallback;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }

    public DefaultRenderersFactory forceEnableMediaCodecAsynchronousQueueing() {
        asynchronousQueueing = true;
        return this;
    }

    public DefaultRenderersFactory setEnableDecoderFallback(boolean enableDecoderFallback) {
        this.enableDecoderFallback = enableDecoderFallback;
        return this;
    }
}
