// Stand-in for firebase-encoders-json (JsonValueObjectEncoderContext): not served here; reached only from library-role code no job runs.
package app.encoding;

public class StreamEncoder {
    public final java.io.Writer writer;

    public StreamEncoder(java.io.Writer writer, java.util.Map objectEncoders, java.util.Map valueEncoders, Object defaultEncoder, boolean skipNulls) {
        this.writer = writer;
    }

    /**
     * Writes nothing to the writer; firebase's JSON encoder writes the value out as JSON.
     */
    public StreamEncoder encode(Object value) throws java.io.IOException {
        return this;
    }

    public void finish() throws java.io.IOException {
    }
}
