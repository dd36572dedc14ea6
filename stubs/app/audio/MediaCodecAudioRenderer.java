// Stand-in for media3 internals (MediaCodecAudioRenderer): not served here; reached only from library-role code no job runs.
package app.audio;

public class MediaCodecAudioRenderer {
    public androidx.appcompat.widget.b0_2 eventDispatcher;
}
