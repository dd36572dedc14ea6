// Stand-in for Glide model-loader internals (UriLoader.LocalUriFetcherFactory): not served here; reached only from library-role code no job runs.
package app.loader;

public interface LocalUriFetcherFactory {
    com.bumptech.glide.load.data.DataFetcher createContentDataSource(android.net.Uri uri);
}
