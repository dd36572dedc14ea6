// Stand-in for Glide model-loader internals (UriLoader.LocalUriFetcherFactory): not served here; reached only from library-role code no job runs.
package loader;

public interface UriOpener {
    com.bumptech.glide.load.data.DataFetcher openUriStream(android.net.Uri uri);
}
