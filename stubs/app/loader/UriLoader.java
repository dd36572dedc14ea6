// Stand-in for Glide model-loader internals (UriLoader): not served here; reached only from library-role code no job runs.
package app.loader;

public class UriLoader implements ModelLoader {
    public final LocalUriFetcherFactory factory;

    public UriLoader(LocalUriFetcherFactory factory) {
        this.factory = factory;
    }
}
