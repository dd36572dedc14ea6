// Stand-in for Glide model-loader internals (AssetUriLoader): not served here; reached only from library-role code no job runs.
package app.loader;

public class AssetUriLoader implements ModelLoader {
    public final android.content.res.AssetManager assetManager;
    public final AssetFetcherFactory factory;

    public AssetUriLoader(android.content.res.AssetManager assetManager, AssetFetcherFactory factory) {
        this.assetManager = assetManager;
        this.factory = factory;
    }
}
