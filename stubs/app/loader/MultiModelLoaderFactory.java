// Stand-in for Glide model-loader internals (MultiModelLoaderFactory): not served here; reached only from library-role code no job runs.
package app.loader;

public class MultiModelLoaderFactory {
    /**
     * Always null, whereas Glide returns a built loader or throws when none is registered.
     */
    public ModelLoader build(Class modelClass, Class dataClass) {
        return null;
    }
}
