// Stand-in for Glide model-loader internals (UriLoader): not served here; reached only from library-role code no job runs.
package loader;

public class UriStreamLoader implements Loader {
    public final UriOpener opener;

    public UriStreamLoader(UriOpener opener) {
        this.opener = opener;
    }
}
