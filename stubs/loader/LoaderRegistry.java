// Stand-in for Glide model-loader internals (MultiModelLoaderFactory): not served here; reached only from library-role code no job runs.
package loader;

public class LoaderRegistry {
    public Loader build(Class modelClass, Class dataClass) {
        return null;
    }
}
