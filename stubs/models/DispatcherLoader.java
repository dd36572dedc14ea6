// Stand-in for Glide model-loader internals (ByteArrayLoader): not served here; reached only from library-role code no job runs.
package models;

public class DispatcherLoader implements loader.Loader {
    public final Object converter;

    public DispatcherLoader(Object converter) {
        this.converter = converter;
    }
}
