// Stand-in for Glide model-loader internals (AssetUriLoader.AssetFetcherFactory): not served here; reached only from library-role code no job runs.
package loader;

public interface AssetOpener {
    com.bumptech.glide.load.data.AssetPathFetcher openAssetFd(android.content.res.AssetManager assetManager, String path);
}
