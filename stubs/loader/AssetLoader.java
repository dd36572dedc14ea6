// Stand-in for Glide model-loader internals (AssetUriLoader): not served here; reached only from library-role code no job runs.
package loader;

public class AssetLoader implements Loader {
    public final android.content.res.AssetManager assetManager;
    public final AssetOpener opener;

    public AssetLoader(android.content.res.AssetManager assetManager, AssetOpener opener) {
        this.assetManager = assetManager;
        this.opener = opener;
    }
}
