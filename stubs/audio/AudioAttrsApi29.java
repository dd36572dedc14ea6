// Stand-in for media3 internals (AudioAttributes API 29 helper): not served here; reached only from library-role code no job runs.
package audio;

public final class AudioAttrsApi29 {
    public static void setAllowedCapturePolicy(android.media.AudioAttributes.Builder builder, int policy) {
        builder.setAllowedCapturePolicy(policy);
    }
}
