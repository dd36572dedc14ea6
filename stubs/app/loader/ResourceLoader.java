// Stand-in for Glide model-loader internals (ResourceLoader): not served here; reached only from library-role code no job runs.
package app.loader;

public class ResourceLoader implements ModelLoader {
    public final android.content.res.Resources resources;
    public final ModelLoader uriLoader;

    public ResourceLoader(android.content.res.Resources resources, ModelLoader uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }
}
