// Stand-in for Glide model-loader internals (ByteArrayLoader): not served here; reached only from library-role code no job runs.
package app.loader;

public class ByteArrayLoader implements ModelLoader {
    public final Object converter;

    public ByteArrayLoader(Object converter) {
        this.converter = converter;
    }
}
