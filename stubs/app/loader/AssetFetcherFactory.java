// Stand-in for Glide model-loader internals (AssetUriLoader.AssetFetcherFactory): not served here; reached only from library-role code no job runs.
package app.loader;

public interface AssetFetcherFactory {
    com.bumptech.glide.load.data.AssetPathFetcher createAssetFetcher(android.content.res.AssetManager assetManager, String path);
}
