// Stand-in for media3 internals (AudioAttributes): not served here; reached only from library-role code no job runs.
package audio;

public class AudioAttrs {
    public int contentType;
    public int flags;
    public int usage;
    public int allowedCapturePolicy;
    public int spatializationBehavior;
}
