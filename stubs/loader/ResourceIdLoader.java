// Stand-in for Glide model-loader internals (ResourceLoader): not served here; reached only from library-role code no job runs.
package loader;

public class ResourceIdLoader implements Loader {
    public final android.content.res.Resources resources;
    public final Loader uriLoader;

    public ResourceIdLoader(android.content.res.Resources resources, Loader uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }
}
