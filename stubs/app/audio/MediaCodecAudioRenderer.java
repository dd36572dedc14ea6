// Stand-in for media3 internals (MediaCodecAudioRenderer): not served here; reached only from library-role code no job runs.
package app.audio;

public class MediaCodecAudioRenderer {
    public EventDispatcher eventDispatcher;

    /** Stand-in for media3's AudioRendererEventListener.EventDispatcher. */
    public static class EventDispatcher {
        public android.os.Handler handler;
    }
}
