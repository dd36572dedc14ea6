// Stand-in for Glide model-loader internals (ModelLoaderFactory): not served here; reached only from library-role code no job runs.
package loader;

public interface LoaderFactory {
    Loader recycle(LoaderRegistry multiFactory);
}
