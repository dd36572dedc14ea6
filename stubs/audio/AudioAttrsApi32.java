// Stand-in for media3 internals (AudioAttributes API 32 helper): not served here; reached only from library-role code no job runs.
package audio;

public final class AudioAttrsApi32 {
    public static void setSpatializationBehavior(android.media.AudioAttributes.Builder builder, int behavior) {
        builder.setSpatializationBehavior(behavior);
    }
}
