// Stand-in for media3 internals (the player error under its obfuscated name): not served here.
package k1;

public class m_2 extends androidx.media3.common.PlaybackException {
    public m_2(androidx.media3.common.PlaybackException error) {
        super(error.getMessage(), error, error.errorCode);
    }
}
