// Stand-in for androidx.media3 RenderersFactory (not served here): a plain player builds no renderers.
package androidx.media3.exoplayer;

/**
 * Declares no createRenderers method, unlike media3's RenderersFactory, which must build the
 * player's renderers.
 */
public interface RenderersFactory {
}
