// Stand-in for Glide model-loader internals (ModelLoaderFactory): not served here; reached only from library-role code no job runs.
package app.loader;

public interface ModelLoaderFactory {
    ModelLoader createLoader(MultiModelLoaderFactory multiFactory);
}
