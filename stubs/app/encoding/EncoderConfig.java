// Stand-in for firebase-encoders-json (JsonDataEncoderBuilder config): not served here; reached only from library-role code no job runs.
package app.encoding;

public class EncoderConfig {
    public java.util.Map objectEncoders = new java.util.HashMap();
    public java.util.Map valueEncoders = new java.util.HashMap();
    public Object defaultEncoder;
    public boolean skipNulls;
}
