// Stand-in for Glide model-loader internals (ByteArrayLoader.Converter): not served here; reached only from library-role code no job runs.
package app.loader;

public interface ByteArrayConverter {
    Class getDataType();

    Object openByteStream(byte[] data);
}
